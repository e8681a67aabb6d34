/*
 * Component holding a mirror's diagonal orientation; swap flips between the two diagonals.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class MirrorComponent implements Component {
    public static final ComponentMapper<MirrorComponent> mapper = ComponentMapper.getFor(MirrorComponent.class);
    public static final float width = 0.05f;

    public enum Orientation {
        /**
         * LightBulbController reads NorthEast as the NE-SW diagonal and NorthWest as NW-SE.
         */
        NorthWest, NorthEast; // mirror orientation like NW-SE and NE-SW

        /**
         * Two-valued toggle, so calling it twice returns the original value.
         */
        public Orientation swap() {
            if (this == NorthEast) {
                return NorthWest;
            } else {
                return NorthEast;
            }
        }
    }

    public MirrorComponent(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Mutable, so a mirror can be turned in place.
     */
    public Orientation orientation;
}
