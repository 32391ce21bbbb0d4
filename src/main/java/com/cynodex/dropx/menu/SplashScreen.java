/*
 * Splash screen that shows a first logo, starts loading sounds and graphics, then swaps to the
 * DropX logo and a row of seven progress bars. Timing is driven by two timer tasks:
 * SplashTransitionTask runs 1.5 s after show and crossfades the logos, and SplashFinishTask runs
 * 1.5 s later and sets loaded. From then on act lights bars by asset-manager progress until the
 * data store is ready, then opens MainMenuScreen.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.dropx.DropXGame;
import com.cynodex.texture.AnimatedRegion;
import com.cynodex.ui.FrameImage;
import com.cynodex.ui.ImageActor;

import java.util.ArrayList;

public final class SplashScreen extends BaseScreen {
    /**
     * Package-visible so SplashTransitionTask can fade these logos.
     */
    ImageActor logoSumplus;
    ImageActor logoDropx;
    private Group progressGroup;
    private ArrayList<FrameImage> progressBars;
    /**
     * Set only by SplashFinishTask, about 3 s after show; act neither shows progress nor leaves
     * the screen before then.
     */
    boolean loaded = false;

    public SplashScreen(DropXGame game, TextureRegion region) {
        super(game, region);
        setClearColor(1.0f, 31.0f, 65.0f, 255.0f);
    }

    @Override
    public final void show() {
        super.show();
        // The logos are loaded straight from files rather than through the asset manager, so they
        // can appear while loading is still running.
        TextureRegion logoSumplusTexture = new TextureRegion(new Texture(Gdx.files.internal("data/logo_sumplus.png")));
        TextureRegion logoDropxTexture = new TextureRegion(new Texture(Gdx.files.internal("data/logo_dropx.png")));
        // Only the first logo's texture gets linear filtering.
        logoSumplusTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Both logos are centred on the 720x1280 layout, e.g. a 400-wide region gives x = (720 -
        // 400) * 0.5 = 160.
        logoSumplus = new ImageActor((720 - logoSumplusTexture.getRegionWidth()) * 0.5f, (1280 - logoSumplusTexture.getRegionHeight()) * 0.5f, logoSumplusTexture);
        logoDropx = new ImageActor((720 - logoDropxTexture.getRegionWidth()) * 0.5f, (1280 - logoDropxTexture.getRegionHeight()) * 0.5f, logoDropxTexture);
        addActor(logoSumplus);
        addActor(logoDropx);
        Color c = logoDropx.getColor();
        // The DropX logo starts transparent and is faded in by SplashTransitionTask.
        logoDropx.setColor(c.r, c.g, c.b, 0.0f);
        progressGroup = new Group();
        Color c2 = progressGroup.getColor();
        // Hidden until act starts fading it in.
        progressGroup.setColor(c2.r, c2.g, c2.b, 0.0f);
        progressGroup.setWidth(568.0f);
        progressGroup.setHeight(100.0f);
        // Centres the 568-wide group: x = (720 - 568) * 0.5 = 76, at y 262.
        progressGroup.setPosition((720.0f - progressGroup.getWidth()) * 0.5f, 262.0f);
        // Indices 0 to 7 are read below, so the atlas needs at least eight loading_progress
        // sprites.
        Array<Sprite> progressSprites = new TextureAtlas(Gdx.files.internal("data/progress.atlas")).createSprites("loading_progress");
        progressBars = new ArrayList();
        // Bars sit 78 apart, at x = 0, 78 and so on up to 468 for bar 6.
        for (int i = 0; i < 7; i++) {
            // Each bar pairs the shared sprite 0 with its own sprite i + 1; act switches a bar to
            // frame index 1 once progress reaches it.
            FrameImage child = new FrameImage(78.0f * i, 0.0f, new AnimatedRegion(progressSprites.get(0), progressSprites.get(i + 1)));
            child.setOrigin(child.getWidth() * 0.5f, child.getHeight() * 0.5f);
            // The offsets mirror around bar 3: y runs 45, 20, 5, 0, 5, 20, 45 and rotation -20 to
            // 20 degrees about each bar's centre, which bends the row into an arc; the default
            // case is never reached for i in 0..6.
            switch (i) {
                case 0:
                    child.setY(45.0f);
                    child.setRotation(-20.0f);
                    break;
                case 1:
                    child.setY(20.0f);
                    child.setRotation(-15.0f);
                    break;
                case 2:
                    child.setY(5.0f);
                    child.setRotation(-10.0f);
                    break;
                case 3:
                    child.setY(0.0f);
                    child.setRotation(0.0f);
                    break;
                case 4:
                    child.setY(5.0f);
                    child.setRotation(10.0f);
                    break;
                case 5:
                    child.setY(20.0f);
                    child.setRotation(15.0f);
                    break;
                case 6:
                    child.setY(45.0f);
                    child.setRotation(20.0f);
                    break;
                default:
                    break;
            }
            progressBars.add(child);
            progressGroup.addActor(child);
        }
        addActor(progressGroup);
        getGame().getDataStore().getLoadCallback().loadSounds();
        getGame().getDataStore().getLoadCallback().loadGraphics();
        getGame().getDataStore().getLoadCallback();
        // Starts the timed hand-off; the logo crossfade begins 1.5 s after show.
        Timer.schedule(new SplashTransitionTask(this), 1.5f);
    }

    @Override
    public final void act(float delta) {
        // Stage actions advance before the checks, so logo fades keep running every frame.
        getStage().act(delta);
        // Leaving needs both the data store to be ready and the loaded flag set by the timer
        // chain, so the splash lasts at least about 3 s even if loading ends sooner.
        if (getGame().getDataStore().isReady() && loaded) {
            getGame().setScreen(new MainMenuScreen(getGame(), getAssets().starsRegion));
        } else if (loaded) {
            progressGroup.addAction(Actions.fadeIn(1.0f, Interpolation.fade));
            // Each of the 7 bars stands for about 14 percent of the loading progress.
            int nextBar = ((int) (getGame().getDataStore().getAssetManager().getProgress() * 100)) / 14;
            // Worked example: progress 0.5 gives 50 / 14 = 3, so bars 0 to 2 switch frames;
            // progress 1.0 gives 100 / 14 = 7, all seven bars, and never more, so the index stays
            // within the list.
            for (int i = 0; i < nextBar; i++) {
                progressBars.get(i).setFrameIndex(1);
            }
        }
    }
}
