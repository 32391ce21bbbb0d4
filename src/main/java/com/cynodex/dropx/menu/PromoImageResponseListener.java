/*
 * HTTP callback for the promo image request: a 200 response hands the body bytes to
 * PromoGroupBuilder on the render thread, while any other status, failure or cancellation leaves
 * the menu without a promo.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.cynodex.data.StringPair;

final class PromoImageResponseListener implements Net.HttpResponseListener {
    final MainMenuScreen screen;
    final StringPair target;

    PromoImageResponseListener(MainMenuScreen mainMenuScreen, StringPair pair) {
        screen = mainMenuScreen;
        target = pair;
    }

    @Override
    public final void handleHttpResponse(Net.HttpResponse response) {
        if (response.getStatus().getStatusCode() == 200) {
            byte[] bytes = response.getResult();
            // The response arrives off the render thread, so the texture work is posted to run
            // there.
            Gdx.app.postRunnable(new PromoGroupBuilder(this, bytes));
        }
    }

    @Override
    public final void failed(Throwable t) {
    }

    @Override
    public final void cancelled() {
    }
}
