package studio.ralvanix.jam.coloritum.ui.animation;

public class AnimationWorker implements Runnable, AnimationControl {
  public final Animation element;

  public final long threadSleep;
  public final long timeStepCount;

  public final double valueDiff;
  public final long timeStep;

  protected Thread thread;
  protected final Object monitor = new Object();
  protected volatile boolean paused = false;

  public AnimationWorker(Animation element) {
    this.element = element;

    // Milliseconds per step. For example, 60 fps gives 16 ms, so an 800 ms duration gives 50
    // steps. fps must be at most 1000, or threadSleep is 0 and the next division throws. An fps of
    // 0 gives the largest long here and zero steps.
    this.threadSleep = (long) (1000.0 / element.fps);
    this.timeStepCount = element.duration / threadSleep;

    this.valueDiff = element.targetValue - element.startValue;
    this.timeStep = (long) (valueDiff / timeStepCount);
  }

  @Override
  public void run() {
    thread = Thread.currentThread();
    try {
      // An interrupt during sleep or wait ends the loop through the catch.
      for (long i = 0; i < timeStepCount && !Thread.interrupted(); i++) {
        Thread.sleep(threadSleep);
        // f is sampled at 1/n, 2/n, ..., 1 for n steps, so the last step reaches the target.
        double farg = (double) (i+1)/timeStepCount;
        double fout = element.f(farg);
        element.callback.callback(element.startValue + (fout*valueDiff));

        if (i == timeStepCount-1 && element.endless) {
          i = -1;
        }

        // A pause takes effect after the current step's callback. The worker then blocks until
        // continueAnimation notifies it.
        synchronized (monitor) {
          if (paused) monitor.wait();
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      // The pool thread may run another animation next; a later cancel must not reach it.
      thread = null;
    }
  }

  @Override
  public void cancelAnimation() {
    // Only works while run is going. Before and after, thread is null and this throws.
    if (thread != null &&thread.isAlive()) {
      thread.interrupt();
    } else {
      throw new IllegalStateException("No thread");
    }
  }

  @Override
  public void pauseAnimation() {
    synchronized (monitor) {
      if (paused) return;
      paused = true;
    }
  }

  @Override
  public void continueAnimation() {
    synchronized (monitor) {
      if (!paused) return;
      paused = false;
      monitor.notify();
    }
  }
}
