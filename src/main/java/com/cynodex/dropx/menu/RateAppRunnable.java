/*
 * Runs after the rating dialog's exit animation: it empties the dialog and its actions, then sends
 * MSG_RATE_APPLICATION through the platform callbacks.
 */
package com.cynodex.dropx.menu;

import com.cynodex.message.MessageType;

final class RateAppRunnable implements Runnable {
	private RateAppClickListener owner;
	RateAppRunnable(final RateAppClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog.clear();
		owner.dialog.clearActions();
		owner.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_RATE_APPLICATION);
	}
}
