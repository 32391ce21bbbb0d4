/*
 * Close-button handler for the promo popup: it removes the promo container through MainMenuScreen
 * and reports the close to the platform.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynodex.analytics.TrackerId;
import com.cynodex.message.MessageType;

final class PromoCloseListener extends ClickListener {
    private PromoActionsRunnable owner;

    PromoCloseListener(PromoActionsRunnable promoActionsRunnable) {
        this.owner = promoActionsRunnable;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        MainMenuScreen.closePromo(this.owner.container);
        // The screen is reached through the owner, builder, responder chain; the event is sent
        // with the strings "menu", "close", "promo".
        this.owner.builder.responder.screen.getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "menu", "close", "promo");
    }
}
