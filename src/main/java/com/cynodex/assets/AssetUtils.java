/*
 * Static helpers for asset loading: they turn an atlas region sequence into an AnimatedRegion,
 * build a bitmap font over an already loaded texture, and prefix file names with their folder.
 */
package com.cynodex.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.cynodex.texture.AnimatedRegion;

public class AssetUtils {

	/**
	 * Copies the regions in order, so atlas entry z becomes frame z; e.g. three regions give a
	 * three-frame AnimatedRegion that draws as its first frame.
	 */
	protected static AnimatedRegion createRegionSequence(Array<AtlasRegion> regionSequence) {
        AtlasRegion[] aRegions = new AtlasRegion[regionSequence.size];
        for (int z = 0; z < regionSequence.size; ++z)
            aRegions[z] = regionSequence.get(z);
        return new AnimatedRegion(aRegions);
    }
	
	protected static BitmapFont loadFont(Texture texture, String name) {
		// The linear filter is set on the passed texture object itself, so every other user of
		// that texture gets it too; the font file is read as an internal file and is not flipped.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new BitmapFont(Gdx.files.internal(name), new TextureRegion(texture), false);
	}
	
	/**
	 * Plain folder prefix with no separator check, e.g. soundPath("hit.ogg") gives
	 * "sounds/hit.ogg".
	 */
	public static String soundPath(String name) {
		return "sounds/" + name;
	}
	
	public static String dataPath(String name){
		return "data/" + name;
	}
	
	public static String fontPath(String name){
		return "fonts/" + name;
	}
	
}
