package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynodex.ui.Button;

/**
 * Attaches the open listener to the promo image and the close listener to the close button, once
 * the pop-in animation has ended.
 */
final class PromoActionsRunnable implements Runnable {
    final PromoGroupBuilder builder;
    private Button topImage;
    final Group container;
    private Button bottomImage;

    PromoActionsRunnable(PromoGroupBuilder promoGroupBuilder, Button button, Group group, Button button2) {
        this.builder = promoGroupBuilder;
        this.topImage = button;
        this.container = group;
        this.bottomImage = button2;
    }

    @Override
    public final void run() {
        this.topImage.setClickListener(new PromoOpenListener(this));
        this.bottomImage.setClickListener(new PromoCloseListener(this));
    }
}
