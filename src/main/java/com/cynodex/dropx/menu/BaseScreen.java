/*
 * Menu base screen that narrows the generic screen's game to DropXGame and offers typed getters
 * for its assets, achievement manager and save manager. Each getter casts the result of
 * super.getGame(), so these helpers only work while the screen belongs to a DropXGame; otherwise
 * the cast throws ClassCastException.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.achievements.AchievementManager;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.dropx.ui.save.SaveManager;
import com.cynodex.message.MessageListener;

public abstract class BaseScreen extends com.cynodex.screens.BaseScreen {
    public BaseScreen(MessageListener listener, TextureRegion region) {
        super(listener, region);
    }

    public final GameAssets getAssets() {
        // The data store is cast a second time, to GameAssets, so the store held by the game must
        // be of that type.
        return (GameAssets) ((DropXGame) super.getGame()).getDataStore();
    }

    public final DropXGame getGame() {
        return (DropXGame) super.getGame();
    }

    public final AchievementManager getAchievementManager() {
        return ((DropXGame) super.getGame()).getAchievementManager();
    }

    public final SaveManager getSaveManager() {
        return ((DropXGame) super.getGame()).getSaveManager();
    }
}
