/*
 * Static Ashley families that group entities by which components they carry, so systems can query
 * the engine for each kind of game piece. Light sources and mirrors each come in three views: all
 * of them, preset ones lacking Placable, and placable ones carrying it. The preset and placable
 * views split each full family in two with no overlap. Every family here requires Collision.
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

		public final static Family lightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class).get();
		/**
		 * Same component set as lightSource, with Placable excluded.
		 */
		public final static Family presetLightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class).exclude(Placable.class).get();
		/**
		 * Same component set as lightSource, with Placable also required.
		 */
		public final static Family placableLightSource = Family.all(Lights.class, Name.class, Source.class, PigmentComponent.class, TilePosition.class, Collision.class, Placable.class).get();
		
		public final static Family mirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class).get();
		public final static Family presetMirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class).exclude(Placable.class).get();
		public final static Family placableMirror = Family.all(Name.class, MirrorComponent.class, TilePosition.class, Collision.class, Placable.class).get();

		/**
		 * Matches any named, tile-positioned, colliding entity that has none of
		 * OrientationComponent, Source or DrainComponent, so sources and drains are never counted
		 * as obstacles.
		 */
		public final static Family obstacle = Family.all(Name.class, TilePosition.class, Collision.class).exclude(OrientationComponent.class, Source.class, DrainComponent.class).get();
		
		public final static Family drain = Family.all(Lights.class, Name.class, TilePosition.class, Collision.class, DrainComponent.class, PigmentComponent.class).get();

		/**
		 * Unlike the other families, it does not require TilePosition.
		 */
		public final static Family lightBulb = Family.all(LightBulb.class, Lights.class, Name.class, Collision.class, PigmentComponent.class).get(); 

}
