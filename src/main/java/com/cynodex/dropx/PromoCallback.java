/*
 * Receives a fetched Parse object that describes a store promotion. If the object is usable, it
 * hands the store URL and the image URL as a StringPair to the game's current screen with
 * MSG_PROMO_OBJECT.
 */
package com.cynodex.dropx;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import com.cynodex.data.StringPair;
import com.cynodex.message.MessageType;
import com.cynodex.screens.BaseScreen;

final class PromoCallback implements GetCallback<ParseObject>
{
    private AndroidLauncher launcher;

    PromoCallback(final AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void done(ParseObject parseObject, ParseException parseException)
    {
        // Any fetch error is ignored, so no promo event is sent and the screen gets no notice.
        if (parseException == null)
        {
            final String valueURL = parseObject.getString("GooglePlayURL");
            final String promoURL = parseObject.getString("PromoImageURL");
            final Boolean enabled = parseObject.getBoolean("isEnabled");
            // Forward the promo only when both URLs are present and the promo is switched on
            if (valueURL != null && !valueURL.isEmpty() && promoURL != null && !promoURL.isEmpty() && enabled != null && enabled)
            { ((BaseScreen)launcher.game.getScreen()).onEvent(MessageType.MSG_PROMO_OBJECT, new StringPair(valueURL, promoURL)); }
        }
    }
}
