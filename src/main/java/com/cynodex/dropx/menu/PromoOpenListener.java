/*
 * Tap handler for the promo image: it closes the popup, stores the promo as opened in Settings,
 * asks the platform to open the store URL and records a click event.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.analytics.TrackerId;
import com.cynodex.dropx.Settings;
import com.cynodex.message.MessageType;

final class PromoOpenListener extends ClickListener {
    private PromoActionsRunnable owner;

    PromoOpenListener(PromoActionsRunnable promoActionsRunnable) {
        this.owner = promoActionsRunnable;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        MainMenuScreen.closePromo(this.owner.container);
        // target.first is both the value saved as opened and the payload of the URL message on the
        // next line.
        Settings.setOpenedPromo(this.owner.builder.responder.target.first);
        this.owner.builder.responder.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_OPEN_GOOGLE_PLAY_URL, this.owner.builder.responder.target.first);
        // Sent after the open request, with the strings "menu", "click", "promo".
        this.owner.builder.responder.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "menu", "click", "promo");
    }
}
