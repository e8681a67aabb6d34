/*
 * Easing curves that map progress x in [0, 1] to a factor of the value range.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface InterpolationFunction {
  double f(double x);


  class Sin implements InterpolationFunction {

    @Override
    public double f(double x) {
      return -0.5 * Math.cos(Math.PI * x) + 0.5;
    }
  }

  /**
   * The Endless curves reach 1 at x = 0.5 and return to 0 at x = 1, so a looping animation ends
   * where it starts; Sin and Linear end at 1.
   */
  class EndlessSin implements InterpolationFunction {

    @Override
    public double f(double x) {
      return -0.5 * Math.cos(2 * Math.PI * x) + 0.5;
    }
  }

  class Linear implements InterpolationFunction {

    @Override
    public double f(double x) {
      return x;
    }
  }

  class EndlessLinear implements InterpolationFunction {

    @Override
    public double f(double x) {
      if (x <= .5) return 2 * x;
      return 2 - 2 * x;
    }
  }
}
