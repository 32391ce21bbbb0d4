/*
 * Callback told when an AnimatedActor's animation ends, with the actor itself.
 */
package com.cynodex.ui;

public interface AnimationListener {
	public void onAnimationFinished(AnimatedActor animated);
}
