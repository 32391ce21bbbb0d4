/*
 * Builds the promo popup from downloaded image bytes on the render thread: it decodes them into a
 * texture, makes a clickable image with a close button in its corner, adds the group to the screen
 * and animates it in. When the animation ends, PromoActionsRunnable attaches the open and close
 * listeners, so the group is visible before it reacts to taps.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cynodex.screens.util.ScreenFlags;
import com.cynodex.ui.Button;

final class PromoGroupBuilder implements Runnable {
    final PromoImageResponseListener responder;
    private byte[] data;

    PromoGroupBuilder(PromoImageResponseListener promoImageResponseListener, byte[] bytes) {
        this.responder = promoImageResponseListener;
        this.data = bytes;
    }

    @Override
    public final void run() {
        final Button image;
        // The bytes are decoded as an image file; creating the Texture needs the GL context, which
        // is why this runs through postRunnable.
        Pixmap pixmap = new Pixmap(this.data, 0, this.data.length);
        Texture texture = new Texture(pixmap);
        // The Texture has already uploaded the pixels, so the Pixmap can be released at once.
        pixmap.dispose();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        image = new Button(0.0f, 0.0f, new TextureRegion(texture));
        Group g = new Group();
        g.addActor(image);
        // The vertical position centres the image on the 1280-high layout, e.g. height 800 gives y
        // = (1280 - 800) * 0.5 = 240.
        g.setPosition(image.centerX(720), (1280.0f - image.getHeight()) * 0.5f);
        Button close = new PromoImageActor(this, 0.0f, 0.0f, responder.screen.getAssets().closeButton);
        // Puts the close button in the image's top-left corner: x 0, y = image height minus button
        // height.
        close.setPosition(0.0f, image.getHeight() - close.getHeight());
        g.addActor(close);
        Color c = g.getColor();
        g.setColor(c.r, c.g, c.b, 0.0f);
        g.setScale(0.0f);
        // The group starts transparent at scale 0, and the origin at the image centre makes it
        // grow outward from the middle.
        g.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        this.responder.screen.addActor(g);
        // Alpha and a bouncing scale to 1 run together for 0.35 s before the listeners are
        // attached.
        g.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, 0.35f), Actions.scaleTo(1.0f, 1.0f, 0.35f, Interpolation.bounce)), Actions.run(new PromoActionsRunnable(this, image, g, close))));
        ScreenFlags.getInstance().enabled = true;
    }
}
