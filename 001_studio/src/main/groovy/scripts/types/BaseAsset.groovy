/*
 * Declares the asset set by pointing at one generated atlas and binding image names to atlas
 * regions.
 */
package scripts.types

import studio.ralvanix.jam.coloritum.AssetScript

class BaseAsset extends AssetScript {
    @Override
    protected Object raw() {
        atlas 'gen/TestPack.atlas'

        asset {
            image 'mirror', 'mirror'
            // drain and source share the altar region under separate names.
            image 'drain', 'altar'
            image 'source', 'altar'
            image 'obstacle90', 'obstacle-90_1'
            image 'obstacle45', 'obstacle-45_1'
        }

        println()
        println 'test'
    }
}
