/*
 * Bundles the settings for one tween from startValue to targetValue: its length in milliseconds,
 * the easing curve, the steps per second and whether it repeats; AnimationWorker turns them into a
 * stepped loop that hands each eased value to the callback.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public class Animation {
  public final double startValue;
  public final double targetValue;

  public final long startTime = System.currentTimeMillis();
  public final long duration;

  public final AnimatorCallback callback;
  public final int fps;

  public final InterpolationFunction interpolationFunction;

  /**
   * When true, the worker starts over after the last step, so the animation runs until cancelled.
   */
  public final boolean endless;

  public Animation(double startValue, double targetValue, long duration, AnimatorCallback callback, InterpolationFunction interpolationFunction, int fps, boolean endless) {
    this.startValue = startValue;
    this.targetValue = targetValue;
    this.duration = duration;
    this.callback = callback;
    this.fps = fps;
    this.interpolationFunction = interpolationFunction;
    this.endless = endless;
  }

  /**
   * Get the interpolated value for the given input.
   * @param x [0,1]
   * @return f(x) = y
   */
  public double f(double x) {
    return interpolationFunction.f(x);
  }
}
