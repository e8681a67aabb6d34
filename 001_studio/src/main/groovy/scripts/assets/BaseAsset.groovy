/*
 * Lists the named images and one animation a level can use, all taken from a single texture atlas.
 */
import com.badlogic.gdx.graphics.g2d.Animation

import studio.ralvanix.jam.coloritum.AssetScript
import studio.ralvanix.jam.coloritum.GameState

class BaseAsset extends AssetScript {
  @Override
  protected raw() {
    atlas 'gen/TestPack.atlas'
    asset {
      image 'mirror', 'mirror'
      image 'drain', 'altar'
      image 'source', 'altar'
      image 'obstacle90', 'obstacle-90'
      image 'obstacle45', 'obstacle-45'
      image 'selector', 'selector'
      // Each frame lasts a ninth of the pulse interval, so nine frames fill exactly one pulse.
      anim 'source', (float) (GameState.PULSE_INTERVAL / 9), 'animation-source', Animation.PlayMode.NORMAL
    }
  }
}
