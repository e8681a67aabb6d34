/*
 * Component storing an entity's pigment, with a helper that changes the pigment and recolors the
 * entity's lights to match.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import box2dLight.Light;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import studio.ralvanix.jam.coloritum.entities.Pigment;

public class PigmentComponent implements Component {
    public static final ComponentMapper<PigmentComponent> mapper = ComponentMapper.getFor(PigmentComponent.class);

    public Pigment pigment;

    public PigmentComponent(Pigment pigment) {
        this.pigment = pigment;
    }

    /**
     * Use this instead of writing the field so that any Lights on the entity take the pigment's
     * color. It throws if the entity has no PigmentComponent; entities without Lights only get the
     * field updated.
     */
    public static void setPigment(Entity e, Pigment p) {
        if (!mapper.has(e)) {
            throw new IllegalArgumentException("Entity e ("+e.toString()+") has to have a pigment!");
        }
        PigmentComponent pc = mapper.get(e);
        pc.pigment = p;
        if (Lights.mapper.has(e)) {
            for (Light l : Lights.mapper.get(e).lights) {
                l.setColor(p.color);
            }
        }
    }
}
