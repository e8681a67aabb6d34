/*
 * Shared Ashley entity families that systems use to tell game objects apart by the components they
 * carry. Light sources and mirrors each come in three forms: any, preset (without Placable) and
 * placable (with Placable). The preset and placable sets split the general one with no overlap.
 */
package studio.ralvanix.jam.coloritum.entities;

import com.badlogic.ashley.core.Family;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.DrainComponent;
import studio.ralvanix.jam.coloritum.entities.components.LightBulb;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.Name;
import studio.ralvanix.jam.coloritum.entities.components.OrientationComponent;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.entities.components.Placable;
import studio.ralvanix.jam.coloritum.entities.components.Source;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public class Families {
    /**
     * Union of presetLightSource and placableLightSource.
     */
    public static final Family lightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class).get();
    public static final Family presetLightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class).exclude(Placable.class).get();
    public static final Family placableLightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class, Placable.class).get();

    public static final Family mirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class).get();
    public static final Family presetMirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class).exclude(Placable.class).get();
    public static final Family placableMirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class, Placable.class).get();

    /**
     * Anything with a name, tile and collision body counts as an obstacle unless it has an
     * orientation, source or drain. Mirrors are not excluded, so a mirror without
     * OrientationComponent also matches, and callers must test mirror first.
     */
    public static final Family obstacle = Family.all(Name.class, TilePosition.class, Collision.class).exclude(OrientationComponent.class, Source.class, DrainComponent.class).get();

    public static final Family drain = Family.all(Lights.class, Name.class, TilePosition.class, Collision.class, DrainComponent.class, PigmentComponent.class).get();

    /**
     * Bulbs need no TilePosition; their location comes from the collision body.
     */
    public static final Family lightBulb = Family.all(LightBulb.class, Lights.class, Name.class, Collision.class, PigmentComponent.class).get();
}
