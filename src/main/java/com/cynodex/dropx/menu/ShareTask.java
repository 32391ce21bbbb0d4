package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.analytics.TrackerId;
import com.cynodex.message.MessageType;

/**
 * Sends an analytics event and then the share message for whichever share button was clicked.
 */
final class ShareTask extends Timer.Task {
    private ShareClickListener l;
    private Actor actor;

    ShareTask(ShareClickListener l, Actor actor) {
        this.l = l;
        this.actor = actor;
    }

    @Override
    public final void run() {
        // Compares against the buttons the screen holds now; an actor matching none of them sends
        // nothing.
        if (actor.equals(l.screen.shareFacebook)) {
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "facebook share");
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_FACEBOOK);
        } else if (actor.equals(l.screen.shareTwitter)) {
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "twitter share");
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_TWITTER);
        } else if (actor.equals(l.screen.shareVk)) {
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "vk share");
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_VK);
        } else if (actor.equals(l.screen.shareGooglePlus)) {
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "game over", "share", "google+ share");
            l.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SHARE_GOOGLE_PLUS);
        }
    }
}
