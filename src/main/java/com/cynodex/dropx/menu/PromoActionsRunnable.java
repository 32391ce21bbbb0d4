/*
 * Runs once the promo pop-in animation ends and wires the promo image to PromoOpenListener and the
 * close button to PromoCloseListener, both of which reach the builder and container through this
 * object.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.ui.Button;

final class PromoActionsRunnable implements Runnable {
    final PromoGroupBuilder builder;
    private Button image;
    final Group container;
    private Button closeButton;

    PromoActionsRunnable(PromoGroupBuilder promoGroupBuilder, Button image, Group group, Button closeButton) {
        this.builder = promoGroupBuilder;
        this.image = image;
        this.container = group;
        this.closeButton = closeButton;
    }

    @Override
    public final void run() {
        // Because this runs from the end of the intro sequence, taps during the 0.35 s animation
        // have no listener.
        this.image.setClickListener(new PromoOpenListener(this));
        this.closeButton.setClickListener(new PromoCloseListener(this));
    }
}
