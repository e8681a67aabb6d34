/*
 * Receives each eased value, called on the animation's worker thread.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface AnimatorCallback {
  void callback(double value);
}
