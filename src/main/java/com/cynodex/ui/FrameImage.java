/*
 * An ImageActor that draws one frame of an AnimatedRegion instead of the whole region, with the
 * frame chosen by frameIndex. Button and AnimatedActor change the frame through setFrameIndex, and
 * draw() reads it on every call.
 */
package com.cynodex.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.cynodex.texture.AnimatedRegion;

public class FrameImage extends ImageActor {
	
	private int frameIndex;
	
	public FrameImage(){
		// Leaves region null with zero size; draw() casts and reads region, so a region is needed
		// before drawing.
		this(null);
	}
	
	public FrameImage(AnimatedRegion region){
		this(0f, 0f, region);
	}
	
	public FrameImage(float x,
			float y,
			AnimatedRegion region){
		// Size comes from one frame, not the whole region. Through the chain below, every public
		// constructor ends with origin 0,0, scale 1, rotation 0 and a null name.
		this(x, y, (region == null)? 0f : region.getFrameWidth(), (region != null)? region.getFrameHeight() : 0f, region);
	}
	
	private FrameImage(float x,
			float y,
			float width,
			float height,
			AnimatedRegion region){
		
		this(x, y, width, height, 0f, 0f, region);
	}
	
	private FrameImage(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			AnimatedRegion region){
		
		this(x, y, width, height, 0f, 0f, 1f, 1f, region);
	}
	
	private FrameImage(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			AnimatedRegion region){
		
		this(x, y, width, height, originX, originY, 1f, 1f, 0f, region);
	}
	
	private FrameImage(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			float rotation,
			AnimatedRegion region){
		
		this(x, y, width, height, originX, originY, scaleX, scaleY, 0f, null, region);
	}
	
	private FrameImage(float x,
			float y,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			float rotation,
			String name,
			AnimatedRegion region){
		super(x, y, width, height, originX, originY, scaleX, scaleY, rotation, null, region);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// The actor's alpha is multiplied by the parent alpha passed in, so a half-transparent
		// group halves this actor's opacity too.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);
		// draws only the current frame at the frame's own size
		batch.draw(
				((AnimatedRegion)region).getFrame(frameIndex),
				getX(),
				getY(),
				getOriginX(),
				getOriginY(),
				((AnimatedRegion)region).getFrameWidth(),
				((AnimatedRegion)region).getFrameHeight(),
				getScaleX(),
				getScaleY(),
				getRotation()
		);
	}
	
	public final int getFrameIndex() {
		return frameIndex;
	}

	public final void setFrameIndex(int frameIndex) {
		// Stored as given; draw() hands it straight to getFrame, so it must name a frame that
		// exists in the region.
		this.frameIndex = frameIndex;
	}
}
