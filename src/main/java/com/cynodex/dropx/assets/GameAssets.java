/*
 * Holds the game's textures, animation sequences, fonts and audio, and fills them from one
 * AssetManager. getLoadCallback hands out a shared AssetPreloader, which queues every file into
 * that manager. isReady is then polled: each call advances loading, and once the queue has emptied
 * it reads the atlases, builds the animations, hands music and sounds to AudioManager and creates
 * the fonts before returning true. The public fields stay null until a call has returned true.
 * dispose clears the shared preloader, releases SoundPlayer and disposes the manager.
 */
package com.cynodex.dropx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynodex.assets.AssetHost;
import com.cynodex.assets.AssetUtils;
import com.cynodex.assets.LoadCallback;
import com.cynodex.audio.AudioManager;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.texture.AnimatedRegion;

/** Holds the game's textures, fonts and sounds and loads them through an
 * {@link AssetManager}.
 */
public final class GameAssets extends AssetUtils implements AssetHost {
  /** Singleton instance*/
  private static LoadCallback instance;

  /** Releases the sounds and all loaded assets */
	public final void dispose() {
		// Clearing the shared preloader makes the next getLoadCallback build a new one bound to
		// the GameAssets that asks, instead of one that still points at this disposed manager.
		instance = null;
		SoundPlayer.release();
		// Disposing the AssetManager unloads every asset it loaded, including the Sound and Music
		// objects given to AudioManager in isReady, so those and all the texture fields are
		// unusable after this.
		assets.dispose();
	}	
  /** Storage of assets*/
  final AssetManager assets = new AssetManager();
  /**
   * This is the same manager that AssetPreloader fills through the package-visible assets field
   * and that isReady reads from.
   */
  @Override
  public final AssetManager getAssetManager() {
    return assets;
  }

  /** Path helpers for the preloader, which cannot reach the protected ones */
  static String soundAsset(String name) {
    return soundPath(name);
  }

  /**
   * This has the same role as soundAsset, giving the preloader the same atlas and image paths that
   * isReady later passes to get.
   */
  static String dataAsset(String name) {
    return dataPath(name);
  }

  static String fontAsset(String name) {
    return fontPath(name);
  }

  /** Singleton's getter*/
  @Override
  public final LoadCallback getLoadCallback() {
    // The null check runs under a lock on LoadCallback.class, so two threads calling at once build
    // only one preloader. Later calls return the stored preloader even when they are made on a
    // different GameAssets.
    synchronized (LoadCallback.class) {
      if (instance == null) {
        instance = new AssetPreloader(this);
        return instance;
      }
    }
    return instance;
  }

  /** Accesses the assets' readiness; once loading has finished, fills all fields
   * @return true if the assets is loaded and usable (textures and audio)
   */
  @Override
  public final boolean isReady() {
    // update loads one step and returns true once the queue is empty. An empty queue before the
    // preloader has run also returns true, and the get calls below then throw for files never
    // loaded. After loading, each further call returns true and rebuilds every field and font
    // again.
    if (assets.update()) {
      assets.finishLoading();

      // Loading common graphic assets
      TextureAtlas panel = assets.<TextureAtlas>get(dataPath("panel.atlas"));
      // findRegions collects every atlas region with this name, one per frame index, and
      // createRegionSequence wraps them into a single AnimatedRegion.
      panelOpenFrames = createRegionSequence(panel.findRegions("panel_open"));
      panelCloseFrames = createRegionSequence(panel.findRegions("panel_close"));
      panel.findRegion("buttons_not_active");

      TextureAtlas menu = assets.<TextureAtlas>get(dataPath("buttons.atlas"));

      playButton = createRegionSequence(menu.findRegions("play"));
      diff1Button = createRegionSequence(menu.findRegions("diff1"));
      diff2Button = createRegionSequence(menu.findRegions("diff2"));
      diff3Button = createRegionSequence(menu.findRegions("diff3"));
      scoresButton = createRegionSequence(menu.findRegions("scores"));
      helpButton = createRegionSequence(menu.findRegions("help"));
      achievementsButton = createRegionSequence(menu.findRegions("achi"));
      googleButton = createRegionSequence(menu.findRegions("goog"));
      rateButton = createRegionSequence(menu.findRegions("rate"));
      musicButton = createRegionSequence(menu.findRegions("music"));
      adsButton = createRegionSequence(menu.findRegions("ads"));
      soundButton = createRegionSequence(menu.findRegions("sound"));
      settingsButton = createRegionSequence(menu.findRegions("settings"));
      appsButton = createRegionSequence(menu.findRegions("apps"));
      vibroButton = createRegionSequence(menu.findRegions("vibro"));
      createRegionSequence(menu.findRegions("baner"));

      // The close button is a single region rather than a sequence, so it has no frames to
      // animate.
      closeButton = menu.findRegion("btn_close");

      facebookButton = createRegionSequence(menu.findRegions("facebook"));
      twitterButton = createRegionSequence(menu.findRegions("twitter"));
      vkButton = createRegionSequence(menu.findRegions("vk"));
      googlePlusButton = createRegionSequence(menu.findRegions("google_plus"));

      TextureAtlas popupMenu = assets.<TextureAtlas>get(dataPath("buttons_popup.atlas"));

      yesButton = createRegionSequence(popupMenu.findRegions("yes"));
      noButton = createRegionSequence(popupMenu.findRegions("no"));
      cancelButton = createRegionSequence(popupMenu.findRegions("cancel"));
      feedbackButton = createRegionSequence(popupMenu.findRegions("feedback"));

      // Loading game field, elements, next block, move block assets
      TextureAtlas gameElements = assets.<TextureAtlas>get(dataPath("game_field.atlas"));
      // The local named gameElements holds game_field.atlas, which supplies the cells and field
      // borders. game_elements.atlas is held in helper below.
      cellFrames = createRegionSequence(gameElements.findRegions("cell"));
      gameFieldTop = gameElements.findRegion("gamefield_top");
      gameFieldBottom = gameElements.findRegion("gamefield_bottom");
      helpFieldTop = gameElements.findRegion("helpfield_top");
      helpFieldBottom = gameElements.findRegion("helpfield_bottom");

      TextureAtlas helper = assets.<TextureAtlas>get(dataPath("game_elements.atlas"));
      plateHelp = helper.findRegion("plate_help");
      plateGame = helper.findRegion("plate_game");
      planet = helper.findRegion("planet");
      level = helper.findRegion("level");
      helper.findRegion("score");
      helpIcon = helper.findRegion("help");
      downCellFrames = createRegionSequence(helper.findRegions("down_cell"));
      levelNumFrames = createRegionSequence(helper.findRegions("level_num"));
      createRegionSequence(helper.findRegions("score_num"));
      createRegionSequence(helper.findRegions("score_num_animation"));
      cellSplashFrames = createRegionSequence(helper.findRegions("cell_splash_animation"));
      cellBlastFrames = createRegionSequence(helper.findRegions("cell_animation"));
      createRegionSequence(helper.findRegions("blik_animation"));

      TextureAtlas robotAtlas = assets.<TextureAtlas>get(dataPath("robot.atlas"));
      robotFrames = createRegionSequence(robotAtlas.findRegions("robot"));

      TextureAtlas nextBlock = assets.<TextureAtlas>get(dataPath("next_block.atlas"));
      nextBlockHandsFrames = createRegionSequence(nextBlock.findRegions("hands_next_block"));

      TextureAtlas pushBlock = assets.<TextureAtlas>get(dataPath("push_block.atlas"));
      pushBlockHandsFrames = createRegionSequence(pushBlock.findRegions("hands_push_block"));

      TextureAtlas gameOver = assets.<TextureAtlas>get(dataPath("game_over.atlas"));
      gameOverDiffFrames = createRegionSequence(gameOver.findRegions("game_over_diff"));
      gameOverPopup = gameOver.findRegion("game_over_popup");

      // Each whole texture is wrapped in a TextureRegion that covers all of its pixels.
      logoRegion = new TextureRegion(assets.get(dataPath("logo_dropx.png"), Texture.class));
      starsRegion = new TextureRegion(assets.get(dataPath("bg_stars.png"), Texture.class));
      new TextureRegion(assets.get(dataPath("help_cells.png"), Texture.class));
      popupBackground = new TextureRegion(assets.get(dataPath("popup_bg.png"), Texture.class));

      // Initializing fonts
      manateeTexture = assets.get(fontPath("JandaManateeSolid.png"), Texture.class);
      // Both font fields ask for the same path, and AssetManager keeps one asset per path, so
      // manateeTexture and fontTexture refer to one Texture.
      fontTexture = assets.get(fontPath("JandaManateeSolid.png"), Texture.class);

      // Creating all the audio players for every sound
      AudioManager.setMusic(assets.get(soundPath("menu_bg.mp3"), Music.class), 2, 0);
      // The music and these sounds must be fetched with the types they were queued under in
      // AssetPreloader.loadSounds. The last argument of the sound calls runs 0 to 7 in the order
      // below.
      AudioManager.setSound(assets.get(soundPath("menubutton.mp3"), Sound.class), 1, 0);
      AudioManager.setSound(assets.get(soundPath("chain.mp3"), Sound.class), 1, 1);
      AudioManager.setSound(assets.get(soundPath("level_up.mp3"), Sound.class), 1, 2);
      AudioManager.setSound(assets.get(soundPath("land.mp3"), Sound.class), 1, 3);
      AudioManager.setSound(assets.get(soundPath("close.wav"), Sound.class), 1, 4);
      AudioManager.setSound(assets.get(soundPath("whip_click.mp3"), Sound.class), 1, 5);
      AudioManager.setSound(assets.get(soundPath("lost_game.mp3"), Sound.class), 1, 6);
      // break.wav takes the last slot, 7, so the eight queued sounds fill slots 0 to 7 with none
      // left empty or shared.
      AudioManager.setSound(assets.get(soundPath("break.wav"), Sound.class), 1, 7);

      // loadFont pairs a .fnt descriptor with a texture already taken from the manager. The
      // preloader queues no .fnt files, so these are read here rather than through the queue.
      titleFont = loadFont(manateeTexture, fontPath("JandaManateeSolid-72.fnt"));
      titleFont.setColor(1, 1, 1, 1);

      shadowFont = loadFont(fontTexture, fontPath("JandaManateeSolid-72.fnt"));
      // Each 8-bit channel value is divided by 255f to fit the 0 to 1 range: 61/255 is about
      // 0.239, giving a dark brown.
      shadowFont.setColor(61 / 255f, 53 / 255f, 45 / 255f, 1);

      font72Yellow = loadFont(fontTexture, fontPath("JandaManateeSolid-72.fnt"));
      // .968627451 equals 247/255, so this yellow is 255, 247, 0 in 8-bit channels, and the same
      // value is used for font52 and font32.
      font72Yellow.setColor(1f, .968627451f, 0, 1);

      font52 = loadFont(fontTexture, fontPath("JandaManateeSolid-52.fnt"));
      font52.setColor(1f, .968627451f, 0, 1);

      font32 = loadFont(fontTexture, fontPath("JandaManateeSolid-32.fnt"));
      font32.setColor(1f, .968627451f, 0, 1);

      return true;
    }
    // Loading is still in progress, and the fields keep their previous values.
    return false;
  }


  /** Background stars texture*/
  public TextureRegion starsRegion;
  /** Game logo*/
  public TextureRegion logoRegion;

  /// Main screen textures
  /** Top border of game field*/
  public TextureAtlas.AtlasRegion gameFieldTop;
  /** Bottom border of game field*/
  public TextureAtlas.AtlasRegion gameFieldBottom;

  /// Help screen
  /** Top border of help field*/
  public TextureAtlas.AtlasRegion helpFieldTop;
  /** Bottom border of help field*/
  public TextureAtlas.AtlasRegion helpFieldBottom;

  /// Popup
  /** Background of the game over popup */
  public TextureRegion gameOverPopup;

  /// Game field textures
  /** Cell of game field */
  public AnimatedRegion cellFrames;

  /**
   * This is built from the down_cell frames of game_elements.atlas.
   */
  public AnimatedRegion downCellFrames;

  /**
   * These frames come from level_num in game_elements.atlas.
   */
  public AnimatedRegion levelNumFrames;

  /**
   * These are the cell_splash_animation frames, while cellBlastFrames below uses cell_animation,
   * both from game_elements.atlas.
   */
  public AnimatedRegion cellSplashFrames;
  public AnimatedRegion cellBlastFrames;
  /**
   * This is the only sequence filled from robot.atlas, from its robot frames.
   */
  public AnimatedRegion robotFrames;

  /** Hands animation for the next block */
  public AnimatedRegion nextBlockHandsFrames;

  /** Hands animation for pushing a block */
  public AnimatedRegion pushBlockHandsFrames;

  /** Plates of the help and game screens*/
  public TextureAtlas.AtlasRegion plateHelp;
  /**
   * plateGame, planet and level are single regions of game_elements.atlas with those names.
   */
  public TextureAtlas.AtlasRegion plateGame;
  public TextureAtlas.AtlasRegion planet;
  public TextureAtlas.AtlasRegion level;

  /** Help icon*/
  public TextureAtlas.AtlasRegion helpIcon;

  /** Close button */
  public TextureRegion closeButton;

  /** Background for popup*/
  public TextureRegion popupBackground;




  /// Fonts
  private BitmapFont titleFont;

  /** Dark-brown font */
  public BitmapFont shadowFont;

  /** Font texture*/
  private Texture manateeTexture;

  /** Second font texture*/
  private Texture fontTexture;

  /** Panel opening animation*/
  public AnimatedRegion panelOpenFrames;
  /** Panel closing animation*/
  public AnimatedRegion panelCloseFrames;

  /**
   * These button sequences come from buttons.atlas under matching region names, except
   * achievementsButton, which reads achi, and googleButton, which reads goog.
   */
  public AnimatedRegion playButton;
  public AnimatedRegion rateButton;
  public AnimatedRegion diff1Button;
  public AnimatedRegion diff2Button;
  public AnimatedRegion diff3Button;
  public AnimatedRegion scoresButton;
  public AnimatedRegion helpButton;
  public AnimatedRegion achievementsButton;
  public AnimatedRegion googleButton;
  public AnimatedRegion musicButton;
  public AnimatedRegion adsButton;
  public AnimatedRegion soundButton;
  public AnimatedRegion settingsButton;
  public AnimatedRegion appsButton;
  public AnimatedRegion vibroButton;
  /**
   * This comes from the game_over_diff frames of game_over.atlas, the same atlas that supplies
   * gameOverPopup.
   */
  public AnimatedRegion gameOverDiffFrames;

  /**
   * These social buttons and facebookButton are read from buttons.atlas under the names twitter,
   * vk, google_plus and facebook.
   */
  public AnimatedRegion twitterButton;
  public AnimatedRegion vkButton;
  public AnimatedRegion googlePlusButton;



  public AnimatedRegion facebookButton;
  /**
   * The four popup button sequences are read from buttons_popup.atlas rather than buttons.atlas.
   */
  public AnimatedRegion yesButton;
  public AnimatedRegion noButton;
  public AnimatedRegion cancelButton;
  public AnimatedRegion feedbackButton;


  /** Yellow fonts in sizes 72, 52 and 32*/
  public BitmapFont font72Yellow;
  /**
   * font52 and font32 use their own 52 and 32 descriptors but share fontTexture with font72Yellow
   * and shadowFont.
   */
  public BitmapFont font52;
  public BitmapFont font32;


}
