/*
 * Runs once the feedback dialog has faded out: it empties the dialog and its actions, then sends
 * MSG_WRITE_LETTER_AND_SEND_EMAIL through the platform callbacks.
 */
package com.cynodex.dropx.menu;

import com.cynodex.message.MessageType;

final class EmailFeedbackRunnable implements Runnable {
	private EmailFeedbackClickListener owner;
	EmailFeedbackRunnable(final EmailFeedbackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog.clear();
		owner.dialog.clearActions();
		owner.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_WRITE_LETTER_AND_SEND_EMAIL);
	}
}
