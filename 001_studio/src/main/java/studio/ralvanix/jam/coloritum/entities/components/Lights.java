/*
 * Ashley component bundling one or more box2dLight lights with their distances as read at
 * construction.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import box2dLight.Light;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Lights implements Component {
		public final static ComponentMapper<Lights> mapper = ComponentMapper.getFor(Lights.class);

		public Light[] lights;	
		public float[] distance; //initial distance of each light
		
		
		/**
		 * Java chooses this constructor, not the varargs one, when it is passed a single Light.
		 */
		public Lights(Light light) {
				lights = new Light[]{light};
				distance = new float[]{light.getDistance()};
		}	
				
		/**
		 * The array is kept as passed in, and each light's distance is read here.
		 */
		public Lights(Light... lights) {
		this.lights = lights;
		distance = new float[lights.length];
		for(int i=0;i<distance.length;i++)
			distance[i] = lights[i].getDistance();
	}
		
	
}
