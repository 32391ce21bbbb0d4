/*
 * A scene2d actor that draws a whole TextureRegion stretched to its own width and height, tinted
 * by its color. Constructors narrow down to the eleven-argument one. That one passes the transform
 * to ConfiguredActor and keeps the region for draw() and for FrameImage.
 */
package com.cynodex.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ImageActor extends ConfiguredActor {
	
	/**
	 * Protected so FrameImage can read it as an AnimatedRegion.
	 */
	protected TextureRegion region;
	
	public ImageActor(){
		this(0f, 0f, 0f, 0f, null);
	}
	
	public ImageActor(TextureRegion region){
		this(0f, 0f, region);
	}
	
	public ImageActor(float x,
			float y,
			TextureRegion region){
		// Size is read from the region, so region must not be null here.
		this(x, y, region.getRegionWidth(), region.getRegionHeight(), region);
	}
	
	private ImageActor(float x,
			float y,
			float width,
			float height,
			TextureRegion region){
		
		// From here down, the chain fills in origin 0,0, scale 1, rotation 0 and a null name.
		this(x, y, width, height, 0f, 0f, region);
	}
	
	private ImageActor(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			TextureRegion region){
		
		this(x, y, width, height, 0f, 0f, 1f, 1f, region);
	}
	
	private ImageActor(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			TextureRegion region){
		
		this(x, y, width, height, originX, originY, 1f, 1f, 0f, region);
	}
	
	private ImageActor(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			float rotation,
			TextureRegion region){
		
		this(x, y, width, height, originX, originY, scaleX, scaleY, 0f, null, region);
	}
	
	public ImageActor(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			float rotation,
			String name,
			TextureRegion region){
		super(x, y, width, height, originX, originY, scaleX, scaleY, rotation, name);
		this.region = region;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);
		batch.draw(
				region,
				getX(),
				getY(),
				getOriginX(),
				getOriginY(),
				getWidth(),
				getHeight(),
				getScaleX(),
				getScaleY(),
				getRotation()
		);
	}
	
	public final float centerX(int outerWidth){
		// Gives the left offset that centers this actor inside a width: an outerWidth of 800 and a
		// width of 200 give 300.
		return (outerWidth - getWidth()) * 0.5f;
	}
	
	public final Vector2 getStagePosition(){
		// Maps the actor's local point 0,0, its bottom-left corner, to stage coordinates through
		// every parent's transform, returning a new Vector2 on each call.
		return localToStageCoordinates(new Vector2());
	}
}
