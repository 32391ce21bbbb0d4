package com.cynodex.dropx.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.cynodex.assets.LoadCallback;

/** Queues the game's sounds and graphics into the asset manager */
public final class AssetPreloader implements LoadCallback{
	/** Storage of assets*/
	private GameAssets game;

	/** Constructor of the class, creates common assets loader
	 * @param assets common assets
	 */
    public AssetPreloader(final GameAssets assets) {
		// The preloader keeps this instance to reach its package-private manager and path helpers.
		this.game = assets;
    }

    /**
     * This only queues the sounds. They are read later, when GameAssets.isReady drives
     * AssetManager.update.
     */
    @Override
    public final void loadSounds() {
      // Queuing all sounds
      game.assets.load(GameAssets.soundAsset("chain.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("close.wav"), Sound.class);
      game.assets.load(GameAssets.soundAsset("lost_game.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("land.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("level_up.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("menubutton.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("whip_click.mp3"), Sound.class);
      game.assets.load(GameAssets.soundAsset("break.wav"), Sound.class);

      // Background music is queued as Music and the rest as Sound, and isReady fetches each one
      // with the same type.
      game.assets.load(GameAssets.soundAsset("menu_bg.mp3"), Music.class);
    }

    /**
     * This queues the atlases, images and font texture. isReady reads these and the sounds from
     * loadSounds in one pass, so both must have run before the queue first empties.
     */
    @Override
    public final void loadGraphics() {
      // Loading common graphic assets
      game.assets.load(GameAssets.dataAsset("panel.atlas"), TextureAtlas.class);

      game.assets.load(GameAssets.dataAsset("buttons.atlas"), TextureAtlas.class);

      game.assets.load(GameAssets.dataAsset("game_field.atlas"), TextureAtlas.class);
      game.assets.load(GameAssets.dataAsset("game_elements.atlas"), TextureAtlas.class);

      game.assets.load(GameAssets.dataAsset("robot.atlas"), TextureAtlas.class);
      game.assets.load(GameAssets.dataAsset("next_block.atlas"), TextureAtlas.class);
      game.assets.load(GameAssets.dataAsset("push_block.atlas"), TextureAtlas.class);

      game.assets.load(GameAssets.dataAsset("game_over.atlas"), TextureAtlas.class);
      game.assets.load(GameAssets.dataAsset("buttons_popup.atlas"), TextureAtlas.class);

      game.assets.load(GameAssets.dataAsset("logo_dropx.png"), Texture.class);
      game.assets.load(GameAssets.dataAsset("bg_stars.png"), Texture.class);
      game.assets.load(GameAssets.dataAsset("help_cells.png"), Texture.class);
      game.assets.load(GameAssets.dataAsset("popup_bg.png"), Texture.class);
      game.assets.load(GameAssets.fontAsset("JandaManateeSolid.png"), Texture.class);
      game.assets.load(GameAssets.fontAsset("JandaManateeSolid.png"), Texture.class);

    }
	
}
