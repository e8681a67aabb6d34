/*
 * Ashley component storing an entity's current Pigment, with a helper that changes it and keeps
 * the entity's light colors in step.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import box2dLight.Light;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import studio.ralvanix.jam.coloritum.entities.Pigment;

public class PigmentComponent implements Component {
		public final static ComponentMapper<PigmentComponent> mapper = ComponentMapper.getFor(PigmentComponent.class);

		/**
		 * pigment should be changed using {@link #setPigment(Entity, Pigment)}, which also recolors the entity's lights
		 */
		public Pigment pigment;
		public PigmentComponent(Pigment p) {
				this.pigment = p;
		}
		
		public static void setPigment(Entity e, Pigment p) {
				// Fails fast rather than adding a component on the fly.
				if(!mapper.has(e)) throw new IllegalArgumentException("Entity e ("+e.toString()+") has to have a pigment!");
				PigmentComponent pc = mapper.get(e);
				pc.pigment = p;
				// Entities without Lights only get the field updated; those with it have every
				// light set to the new pigment's color.
				if(Lights.mapper.has(e)) {
						for(Light l : Lights.mapper.get(e).lights) {
								l.setColor(p.color);
						}
				}
		}
}
