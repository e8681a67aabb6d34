/*
 * Runs a level script by passing its body to the raw() hook that subclasses override.
 */
import groovy.lang.Script

class LevelScript extends Script {
  @Override
  def run() {
    raw()
  }

  // Level content is described by subclasses
  protected raw() {
  }
}
