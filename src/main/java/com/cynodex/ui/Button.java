/*
 * A clickable image whose shown frame follows its ButtonState, since each state's value picks a
 * frame of the region. ButtonInputListener, attached in the constructor, moves the state on touch.
 * setEnabled switches between NORMAL and DISABLED, and setClickListener swaps the single user
 * click handler.
 */
package com.cynodex.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.texture.AnimatedRegion;

public class Button extends FrameImage {
	
	private boolean enabled = true;
	/**
	 * Package-private so ButtonInputListener can check for BLOCKED directly.
	 */
	ButtonState state;
	private ClickListener clickListener;
	private int frameCount;
	
	private Button(float x, float y, AnimatedRegion region, ClickListener listener){
		super(x, y, region);
		frameCount = region.getFrameCount();
		setState(ButtonState.NORMAL);
		addListener(new ButtonInputListener(this));
		setClickListener(listener);
	}
	
	public Button(float x, float y, TextureRegion region){
		this(x, y, region, null);
	}
	
	private Button(float x, float y, TextureRegion region, ClickListener listener){
		this(x, y, new AnimatedRegion(region, region), null);
	}
	
	public Button(float x, float y, AnimatedRegion region){
		this(x, y, region, null);
	}
	
	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Enabling only leaves DISABLED; a pressed state is kept as it is.
		if (this.enabled && state == ButtonState.DISABLED){
			setState(ButtonState.NORMAL);
		} else if (!this.enabled){
			setState(ButtonState.DISABLED);
		}
	}

	public final ButtonState getState() {
		return state;
	}

	public final void setClickListener(ClickListener clickListener) {
		// The old handler is removed first so at most one stays attached; passing null just
		// removes it.
		if (this.clickListener != null){
			removeListener(this.clickListener);
		}
		this.clickListener = clickListener;
		if (this.clickListener != null){
			addListener(this.clickListener);
		}
	}
	
	final void setState(ButtonState newState) {
		// Setting the same state again leaves the frame untouched.
		if (state != newState) {
			state = newState;
			// With a two-frame region, NORMAL_PRESSED (1) shows frame 1, but DISABLED (2) falls
			// back to frame 0.
			int value = state.getValue();
			// states without their own frame in the region show the first frame
			if (value >= frameCount){
				setFrameIndex(0);
			} else {
				setFrameIndex(value);
			}
		}
	}

}
