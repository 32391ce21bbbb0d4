/*
 * Plays an AnimatedRegion's frames over time on a scene2d stage by turning elapsed seconds into a
 * frame index for FrameImage to draw. Nothing advances until play() or setListener() sets playing.
 * act() then adds delta to stateTime and picks the key frame. Once the animation ends it tells the
 * listener a single time, until restart() clears the finished flag. pause() freezes time and also
 * hides the actor, because draw() skips while paused.
 */
package com.cynodex.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.cynodex.texture.AnimatedRegion;

public final class AnimatedActor extends FrameImage {
	
	private final Animation animation;
	private float stateTime;
	private boolean paused;
	private AnimationListener listener;
	private boolean listenerBound;
	private boolean finished = false;
	private boolean playing;
	
	public AnimatedActor(float x, float y, float msFrameDuration, PlayMode playMode, AnimatedRegion region){
		this(x, y, msFrameDuration, playMode == PlayMode.LOOP, region);
	}
	
	private AnimatedActor(float x,
			float y,
			float msFrameDuration,
			boolean loop,
			AnimatedRegion region){
		super(x, y, region);
		// Frame duration arrives in milliseconds but Animation works in seconds: 100 ms becomes
		// 0.1 s, so at a stateTime of 0.25 frame index 2 is shown.
		animation = new Animation(msFrameDuration / 1000, region.getFrames());
		// Only LOOP is passed on; any other mode keeps the Animation's default.
		if (loop){ animation.setPlayMode(PlayMode.LOOP); }
		stateTime = 0;
		finished = false;
	}
	
	@Override
	public final void act(float delta) {
		if (animation.getFrameDuration() <= 0 || paused || !playing){ return; }
		
		if (listener != null && !listenerBound){
			listenerBound = true;
		}
		
		stateTime += delta;
		
		setFrameIndex(animation.getKeyFrameIndex(stateTime));
		
		if (animation.isAnimationFinished(stateTime) && !finished && listener != null){
			finished = true;
			listener.onAnimationFinished(this);
		}
	}
	
	@Override
	public final void draw(Batch batch, float alpha) {
		if (!paused){
			super.draw(batch, alpha);
		}
	}
	
	public final void pause(){
		paused = true;
	}
	
	public final void restart(){
		paused = false;
		stateTime = 0f;
		finished = false;
	}
	
	@Override
	public final void setPosition(float x, float y){
		setX(x);
		setY(y);
	}
	
	public final void play(){
		playing = true;
	}

	public final void setListener(AnimationListener listener) {
		this.listener = listener;
		playing = true;
	}
}
