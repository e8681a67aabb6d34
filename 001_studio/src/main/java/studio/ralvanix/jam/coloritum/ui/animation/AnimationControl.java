/*
 * Lets a caller stop, pause or resume a running animation.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface AnimationControl {
  void cancelAnimation();
  void pauseAnimation();
  void continueAnimation();
}
