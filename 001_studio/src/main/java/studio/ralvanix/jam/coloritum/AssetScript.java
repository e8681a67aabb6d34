package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import groovy.lang.Closure;

import java.util.HashMap;
import java.util.Map;

/**
 * A script that describes assets. It sets an atlas with atlas(path), then declares named images
 * and animations in asset { } blocks.
 */
public abstract class AssetScript extends NamedScript {
	Map<String, Object> assetMapping;
	protected class AssetSpec {
		public void image(String name, String path) {
			Array<TextureAtlas.AtlasRegion> arr = atlas.findRegions(path);
			// Picks one region at random from all regions with this name, once at load time. If no
			// region matches, this is reported and the image is left out.
			if(arr.size == 0) {
				System.err.println("Script "+scriptName+" as Asset finds no region "+path+".");
				return;
			}
			assetMapping.put(name, arr.get(MathUtils.random(arr.size-1)));
		}

		public void anim(String name, float frameTime, String path) {
			anim(name, frameTime, path, Animation.PlayMode.LOOP);
		}

		public void anim(String name, float frameTime, String path, Animation.PlayMode mode) {
			Animation anim = new Animation(frameTime, atlas.findRegions(path));
			anim.setPlayMode(mode);
			assetMapping.put(name, anim);
		}

	}
	TextureAtlas atlas;
	public void load() {
		if(assetMapping != null)
			System.err.println("Script "+scriptName+" was callen twice.");
		// Each load starts from an empty map.
		assetMapping = new HashMap<>();
		run();
	}

	protected void atlas(String path) {
		if(atlas != null)
			System.err.println("Script "+scriptName+" as Asset redefines atlas.");
		atlas = new TextureAtlas(Gdx.files.internal(path));
	}

	protected void asset(Closure<?> cl) {
		// Without an atlas the block is reported and skipped, as every lookup inside it needs one.
		if(atlas == null) {
			System.err.println("Script "+scriptName+" as Asset needs set atlas prior to define an asset.");
			return;
		}
		AssetSpec asset = new AssetSpec();
		// Calls inside the block resolve only against the AssetSpec.
		Closure<?> code = cl.rehydrate(asset, this, this);
		code.setResolveStrategy(Closure.DELEGATE_ONLY);
		code.call();
	}
	
	/**
	 * Returns a non-null map; {@link #run()} is called if the mapping is null.
	 * 
	 * @return Mapping of names to assets.
	 */
	public Map<String, Object> getMapping() {
		if(assetMapping == null) {
			System.err.println("Asset script not callen!");
			Thread.dumpStack();
			run();
			if(assetMapping == null) {
				System.err.println("Script: "+scriptName+" as Asset doesn't set a mapping!");
				return new HashMap<>();
			}
		}
		return assetMapping;
	}
}
