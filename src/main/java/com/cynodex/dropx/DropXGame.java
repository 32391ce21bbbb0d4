/*
 * Runs the libGDX game: the constructor sets up assets and audio, create() restores the saved
 * settings and opens a splash screen, and the screen is driven by hand through the render
 * callbacks. Platform messages arrive through the MessageListener methods and are passed to the
 * current screen, which must be a BaseScreen for the cast to succeed. Requests going out to the
 * platform use the listener given at construction.
 */
package com.cynodex.dropx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynodex.assets.AssetHost;
import com.cynodex.audio.AudioManager;
import com.cynodex.message.MessageListener;
import com.cynodex.message.MessageType;
import com.cynodex.screens.BaseScreen;
import com.cynodex.dropx.achievements.AchievementManager;
import com.cynodex.dropx.assets.GameAssets;
import com.cynodex.dropx.menu.SplashScreen;
import com.cynodex.dropx.ui.save.SaveManager;

public final class DropXGame extends Game implements MessageListener
{
    /**
     * Other code reads this to decide on ads; create() overwrites it from Settings, so the true
     * default holds only until then.
     */
    public static boolean adsEnabled = true;

    private final MessageListener platformCallbacks;
    private final GameAssets dataStore;

    private AchievementManager achievementManager;
    private SaveManager saveManager;

    public DropXGame(final MessageListener callbacks)
    {
        super();
        platformCallbacks = callbacks;
        dataStore = new GameAssets();
        AudioManager.initMusic(1);
        AudioManager.initSounds(8);
    }

    @Override
    public final void create()
    {
        // WebGL gets no SaveManager, so getSaveManager returns null there.
        if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL))
        {
            saveManager = new SaveManager(true);
            saveManager.load();
        }
        achievementManager = new AchievementManager(this);
        // Apply the stored settings
        if (Settings.isSignedIn()) { platformCallbacks.onMessage(MessageType.MSG_OPEN_SIGN_IN); }
        if (Settings.isSoundOn()) { AudioManager.enableAlt(); } else { AudioManager.disableAlt(); }
        if (Settings.isMusicOn()) { AudioManager.enableMain(); } else { AudioManager.disableMain(); }
        if (Settings.isVibrationOn()) { AudioManager.enableVibration(); } else { AudioManager.disableVibration(); }
        // This flag is static, so every reader of DropXGame.adsEnabled sees the value set here.
        adsEnabled = Settings.isAdsOn();
        setScreen(new SplashScreen(this, new TextureRegion(new Texture(Gdx.files.internal("data/bg_stars.png")))));
    }

    @Override
    public final void dispose()
    {
        dataStore.dispose();
        getScreen().dispose();
    }

    @Override
    public final void render() { getScreen().render(Gdx.graphics.getDeltaTime()); }

    /**
     * Size changes are not passed on to the screen.
     */
    @Override
    public final void resize(int width, int height) {}

    @Override
    public final void resume()
    {
        // On every resume, sends the wake-lock message with true to the platform layer.
        platformCallbacks.onMessage(MessageType.MSG_WAKE_LOCK, true);
    }

    @Override
    public final void onMessage(MessageType event)
    {
        ((BaseScreen)screen).onEvent(event);
    }

    @Override
    public final void onMessage(MessageType event, Object data)
    {
        // Only MSG_CLOSE_PURCHASE_MODULE is forwarded with its data; every other event passed to
        // this overload is dropped.
        switch (event)
        {
            case MSG_CLOSE_PURCHASE_MODULE:
            ((BaseScreen)screen).onEvent(event, data);
            break;
        }
    }

    @Override
    public final void onMessage(MessageType event, Object... data) {}

    public final AssetHost getDataStore() { return dataStore; }

    public final MessageListener getPlatformCallbacks() { return platformCallbacks; }

    public final SaveManager getSaveManager() { return saveManager; }

    @Override
    public final void setScreen(final Screen screen) { super.setScreen(screen); }

    public final AchievementManager getAchievementManager() { return achievementManager; }
}
