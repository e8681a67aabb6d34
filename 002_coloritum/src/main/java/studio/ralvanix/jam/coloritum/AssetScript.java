/*
 * Base for Groovy scripts that fill a name-to-asset map from a texture atlas. load() creates the
 * map and runs the script. The script body calls atlas(path) first and then asset { } blocks,
 * whose image and anim calls go to an AssetSpec that stores regions or animations under a name.
 * getMapping() hands the map out. Problems are printed to standard error and the step is skipped
 * instead of throwing.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import groovy.lang.Closure;

import java.util.HashMap;
import java.util.Map;

public abstract class AssetScript extends NamedScript {
	Map<String, Object> assetMapping;
	
	protected class AssetSpec {
		public void image(String name, String path) {
			// findRegions returns every region with that name, so an indexed set yields a random
			// one: with 3 matches MathUtils.random(2) picks index 0, 1 or 2.
			Array<TextureAtlas.AtlasRegion> arr = atlas.findRegions(path);
			if(arr.size == 0) {
				System.err.println("Script " + scriptName + " as Asset finds no region " + path + ".");
				return;
			}
			assetMapping.put(name, arr.get(MathUtils.random(arr.size-1)));
		}
		public void anim(String name, float frameTime, String path){
			anim(name, frameTime, path, Animation.PlayMode.LOOP);
		}
		public void anim(String name, float frameTime, String path, Animation.PlayMode mode) {
			Animation anim = new Animation(frameTime, atlas.findRegions(path));
			anim.setPlayMode(mode);
			assetMapping.put(name, anim);
		}
	}
	
	public void load() {
		if(assetMapping != null){
			System.err.println("Script " + scriptName + " was callen twice.");
		}
		// A second load() still replaces the map, so entries from the earlier run are dropped.
		assetMapping = new HashMap<String, Object>();
		
		run();
	}
	
	TextureAtlas atlas;
	protected void atlas(String path){
		if(atlas != null) {
			System.err.println("Script " + scriptName + " as Asset redefines atlas.");
		}
		atlas = new TextureAtlas(Gdx.files.internal(path));
	}
	
	protected void asset(Closure<?> cl) {
		if(atlas == null) {
			System.err.println("Script " + scriptName + " as Asset needs set atlas prior to define an asset.");
			// Every lookup in the block needs the atlas, so the block is skipped.
			return;
		}
		final AssetSpec asset = new AssetSpec();
		Closure<?> code = cl.rehydrate(asset, this, this);
		// With DELEGATE_ONLY, bare calls in the block go only to the AssetSpec, so image and anim
		// never resolve against the script itself.
		code.setResolveStrategy(Closure.DELEGATE_ONLY);
		code.call();
	}

	public Map<String, Object> getMapping() {
		if(assetMapping == null) {
			// Error handling
			System.err.println("Asset script not callen!");
			Thread.dumpStack();

			run();
			if(assetMapping == null) {
				System.err.println("Script: " + scriptName + " as Asset doesn't set a mapping!");
				return new HashMap<String, Object>();
			}
		}
		return assetMapping;
	}
}
