/*
 * TextureRegion that holds a sequence of frames and takes its texture coordinates, flip state and
 * frame size from frame 0, so drawing it as a plain region shows the first frame.
 */
package com.cynodex.texture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class AnimatedRegion extends TextureRegion {
	private final TextureRegion[] frames;
	private final int frameCount;
	
	public final TextureRegion[] getFrames() {
		return frames;
	}
	
	/**
	 * Keeps the passed array itself, so changes to that array show through getFrame and getFrames;
	 * with no frames, the size and coordinate getters throw.
	 */
	public AnimatedRegion(TextureRegion... frames){
		this.frames = frames;
		frameCount = frames.length;
	}
	
	public final TextureRegion getFrame(int index){
		return frames[index];
	}
	
	public final int getFrameCount(){
		return frameCount;
	}
	
	public final float getFrameWidth(){
		return frames[0].getRegionWidth();
	}
	
	public final float getFrameHeight(){
		return frames[0].getRegionHeight();
	}
	
	@Override
	public final float getU() {
		return frames[0].getU();
	}
	
	@Override
	public final float getV() {
		return frames[0].getV();
	}
	
	@Override
	public final float getU2() {
		return frames[0].getU2();
	}
	
	@Override
	public final float getV2() {
		return frames[0].getV2();
	}
	
	@Override
	public final boolean isFlipX() {
		return frames[0].isFlipX();
	}
	
	@Override
	public final boolean isFlipY() {
		return frames[0].isFlipY();
	}
}
