/*
 * Sends the share request for the clicked button. The actor is compared with the screen's four
 * share button fields, and for the one that matches, an analytics event naming the network is sent
 * first and then that network's share message. An actor that matches none of them sends nothing.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.analytics.TrackerId;
import com.cynodex.message.MessageType;

final class ShareTask extends Timer.Task {
    private ShareClickListener listener;
    private Actor actor;

    ShareTask(ShareClickListener listener, Actor actor) {
        this.listener = listener;
        this.actor = actor;
    }

    @Override
    public final void run() {
        // The fields are reassigned on each showGameOver, so the comparison is against the buttons
        // of the panel currently shown.
        if (actor.equals(listener.screen.shareFacebook)) {
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "facebook share");
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_FACEBOOK);
        } else if (actor.equals(listener.screen.shareTwitter)) {
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "twitter share");
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_TWITTER);
        } else if (actor.equals(listener.screen.shareVk)) {
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "vk share");
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_VK);
        } else if (actor.equals(listener.screen.shareGooglePlus)) {
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "google+ share");
            listener.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_GOOGLE_PLUS);
        }
    }
}
