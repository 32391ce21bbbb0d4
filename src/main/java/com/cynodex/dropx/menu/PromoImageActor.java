/*
 * Close button for the promo popup whose touch area is larger than its drawn size.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynodex.ui.Button;

final class PromoImageActor extends Button {
    PromoImageActor(PromoGroupBuilder promoGroupBuilder, float x, float y, TextureRegion textureRegion) {
        // The builder, x and y arguments are ignored; the button always starts at 0,0 and
        // PromoGroupBuilder positions it afterwards.
        super(0.0f, 0.0f, textureRegion);
    }

    // Accepts touches within twice the actor's size around it.
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // For a 60-wide button, x must lie strictly between -120 and 120; the touchable flag is
        // not consulted.
        if (x > (-getWidth()) * 2.0f && x < getWidth() * 2.0f && y > (-getHeight()) * 2.0f && y < getHeight() * 2.0f) {
            return this;
        }
        return null;
    }
}
