/*
 * Runs one play session. startGame builds the scene: plate, level counter and score or help text,
 * board view, the dropper group holding the splash and tile generator, feedback, and a touch area.
 * Except on WebGL, it also restores the saved score, level and combo. BoardGestureListener,
 * DragRunnable and DropRunnable drive each drag and drop through the package-private fields
 * dragActive, canDrop, dragX, dropGroup, board and generator, and the board reports points through
 * onScore. finishGame leads through GameOverTask to the rating dialog or to showGameOver, which
 * records the best score, and back and pause save progress unless the session has ended.
 */
package com.cynodex.dropx.menu;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.dropx.DropXGame;
import com.cynodex.dropx.Settings;
import com.cynodex.dropx.board.Board;
import com.cynodex.dropx.board.FeedbackGroup;
import com.cynodex.dropx.board.IntListener;
import com.cynodex.dropx.board.ScoreCounter;
import com.cynodex.dropx.board.Tile;
import com.cynodex.dropx.board.TileGenerator;
import com.cynodex.dropx.ui.save.GameData;
import com.cynodex.dropx.help.HelpData;
import com.cynodex.analytics.TrackerId;
import com.cynodex.audio.SoundPlayer;
import com.cynodex.message.MessageListener;
import com.cynodex.message.MessageType;
import com.cynodex.ui.AnimatedActor;
import com.cynodex.ui.Button;
import com.cynodex.ui.FrameImage;
import com.cynodex.ui.ImageActor;

import java.util.LinkedList;

/**
 * Session screen. It is passed to Board as its IntListener, so onScore adds the points the board
 * reports to the score.
 */
public final class GameScreen extends BaseScreen implements IntListener {

    /**
     * Set by DropCallback when the last level indicator fills.
     */
    boolean levelUp = false;

    Board board;
    TileGenerator generator;
    ScoreCounter levelCounter;
    boolean helpMode;
    Difficulty difficulty;

    private Group boardGroup;
    Group root;
    Group dropGroup;
    private Label helpLabel;
    private LinkedList<String> helpQueue;

    AnimatedActor animation;

    FeedbackGroup feedback;

    private int score = 0;
    private Label scoreLabel;
    /**
     * Reset in startGame and shown on the game over panel.
     */
    int longestChain = 0;

    /**
     * True once the stage has been replaced by an end screen; back and pause then skip saving.
     */
    boolean ended;
    /**
     * DragRunnable sets this when the dropper has moved into place, and touchUp clears it when a
     * drop starts. Both hovering and dropping need it to be true.
     */
    boolean dragActive = false;
    private Actor touchArea;
    /**
     * touchUp drops only while this is true; startGame sets it, and DropRunnable clears it after
     * each landing.
     */
    boolean canDrop = true;
    /**
     * Last touch x on the touch area, or -1 when no finger is down.
     */
    float dragX = -1f;

    /**
     * Seconds of act time not yet counted toward the time achievements by saveProgress.
     */
    private float elapsed = 0f;

    private GameScreen(MessageListener messageListener, TextureRegion t) {
        super(messageListener, t);
        setClearColor(1f, 31f, 65f, 255f);
        // The stage must receive input for the touch area's gesture listener to fire.
        addInputProcessor(getStage());
        catchBackKey();
    }

    public GameScreen(MessageListener messageListener, Difficulty difficulty, TextureRegion t) {
        this(messageListener, t);
        this.difficulty = difficulty;
        // Help mode changes layout offsets, shows tutorial text instead of score and level, and is
        // never saved.
        this.helpMode = difficulty.equals(Difficulty.HELP);
        if (!helpMode) {
            getGame().getPlatformCallbacks().onMessage(MessageType.MSG_CLOSE_PURCHASE_MODULE, null);
        }
        getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_EVENT, TrackerId.APP_TRACKER, "difficulty", "choise", difficulty.name());
        getGame().getPlatformCallbacks().onMessage(MessageType.MSG_GOOGLE_ANALYTICS_SCREEN, TrackerId.APP_TRACKER, getClass().getSimpleName());
    }

    @Override
    public final void act(float delta) {
        getStage().act(delta);
        // Accumulated here so that saveProgress can report whole minutes played.
        elapsed += delta;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
    }

    @Override
    public final void onBackPressed() {
        if (!ended) saveProgress();
        getGame().setScreen(new MainMenuScreen(getGame(), getAssets().starsRegion, true));
    }

    @Override
    public final void show() {
        super.show();
        // Every show rebuilds the session from scratch through startGame.
        startGame();
    }

    final void resetDropper() {
        // Moves the dropper 120 down over 0.75 s and only then re-enables dragging; in normal mode
        // it goes from y 985 to 865. Called at start and after each landing.
        dropGroup.addAction(sequence(moveTo(dropGroup.getX(), dropGroup.getY() - 120f, 0.75f), run(new DragRunnable(this))));
        feedback.playNextBlock();
    }

    final void updateHelp() {
        if (helpMode) {
            // Each call uses up one help text; a null or empty entry leaves the previous text
            // showing.
            final String text = helpQueue.poll();
            if (text != null && !text.isEmpty()) {
                helpLabel.setText(text);
            }
            // -1 from peekHint means there is no hinted column, so nothing is highlighted.
            if (generator.peekHint() != -1) {
                board.highlightColumn(generator.peekHint());
            }
        }
    }

    /**
     * Lays out the bottom frame, one actor per tile with its overlay, the top frame and the scaled
     * row of level indicators. Help mode uses its own images and slightly different offsets.
     */
    private void buildBoardView() {
        final ImageActor frame = new ImageActor(0f, 0f, helpMode ? getAssets().helpFieldBottom : getAssets().gameFieldBottom);
        frame.setPosition(frame.centerX(720), helpMode ? 32f : 41f);
        root.addActor(frame);
        boardGroup = new Group();
        for (int r = 0; r < board.tiles.length; r++) {
            for (int c = 0; c < board.tiles[r].length; c++) {
                final Tile tile = board.tiles[r][c];
                // Columns are 97 apart (96 in help) and rows 97.5 apart, so in normal mode the
                // tile at row 2, column 3 sits at (291, 195) inside boardGroup.
                tile.setPosition((helpMode ? 96f : 97f) * c, r * 97.5f);
                boardGroup.addActor(tile);
                tile.overlay.setPosition(tile.getX(), tile.getY());
                // Added after its tile, so the overlay draws above it.
                boardGroup.addActor(tile.overlay);
            }
        }
        boardGroup.setPosition(helpMode ? frame.getX() - 7f : frame.getX() - 2f, helpMode ? frame.getY() + 50f : frame.getY() + 59f);
        root.addActor(boardGroup);
        final ImageActor topImage = new ImageActor(0f, 0f, helpMode ? getAssets().helpFieldTop : getAssets().gameFieldTop);
        final Tile topTile = board.tiles[board.tiles.length - 1][board.tiles.length - 1];
        final float x = topImage.centerX(720);
        final float y = topTile.shape.getStagePosition().y;
        // The top frame sits 20 below the top edge of the last tile's shape, measured in stage
        // coordinates.
        topImage.setPosition(x, topTile.shape.getHeight() + y - 20f);
        root.addActor(topImage);
        final Group indicatorGroup = new Group();
        for (int i = 0; i < board.columnIndicators.length; i++) {
            final FrameImage indicator = board.columnIndicators[i];
            // Indicators overlap, each 0.7 of its width from the previous one; the whole group is
            // then drawn at 0.63 scale.
            indicator.setPosition(indicator.getWidth() * i * 0.7f, 0f);
            indicatorGroup.addActor(indicator);
        }
        indicatorGroup.setPosition(10f, 12f);
        root.addActor(indicatorGroup);
        indicatorGroup.setScale(0.63f);
    }

    /**
     * One listener is shared by all four share buttons; ShareTask tells them apart by the clicked
     * actor.
     */
    private final ClickListener shareListener = new ShareClickListener(this);

    /**
     * Reassigned on each showGameOver; ShareTask compares clicked actors against these.
     */
    Button shareFacebook;
    Button shareTwitter;
    Button shareVk;
    Button shareGooglePlus;

    final void showGameOver() {
        // Replaces the whole stage with the game over panel, plays its sound and marks the session
        // ended.
        getStage().clear();
        ended = true;
        SoundPlayer.playSound(6);
        final Group endGame = new Group();
        final ImageActor gameOverImage = new ImageActor(getAssets().gameOverPopup);
        gameOverImage.setPosition(gameOverImage.centerX(720), gameOverImage.centerX(1280));
        final FrameImage difficultyImage = new FrameImage(getAssets().gameOverDiffFrames);
        // EASY and HELP use y 762; the other difficulties use 745.
        difficultyImage.setPosition(10 + difficultyImage.centerX(720), difficulty != Difficulty.EASY && difficulty != Difficulty.HELP ? 745 : 762);
        difficultyImage.setFrameIndex(difficulty.getModeIndex());
        difficultyImage.addCaptureListener(new DismissClickListener(this, endGame));

        final Label levelLine = new Label("Level " + levelCounter.getCount(), new Label.LabelStyle(getAssets().font72Yellow, getAssets().font72Yellow.getColor()));
        final Label scoreLine = new Label("Score " + scoreLabel.getText(), new Label.LabelStyle(getAssets().font72Yellow, getAssets().font72Yellow.getColor()));
        // On WebGL no save data is read, so best is just this game's score. Elsewhere the stored
        // best for the difficulty is replaced and saved only when it is beaten.
        int best = score;
        if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            GameData gameData = getSaveManager().getData();
            best = gameData.getBonus(difficulty);
            if (score > best) {
                gameData.setBonus(difficulty, score);
                getSaveManager().save();
                best = score;
            }
        }
        final Label bestLine = new Label("Best " + best, new Label.LabelStyle(getAssets().font72Yellow, getAssets().font72Yellow.getColor()));
        final Label chainLine = new Label("Longest Chain " + longestChain, new Label.LabelStyle(getAssets().font52, getAssets().font72Yellow.getColor()));

        shareFacebook = new Button(0f, 0f, getAssets().facebookButton);
        shareTwitter = new Button(0f, 0f, getAssets().twitterButton);
        shareVk = new Button(0f, 0f, getAssets().vkButton);
        shareGooglePlus = new Button(0f, 0f, getAssets().googlePlusButton);

        // Each line is centered across the 720-wide layout, 100 apart from y 650 down to 350.
        levelLine.setPosition((720 - levelLine.getWidth()) * 0.5f, 650f);
        scoreLine.setPosition((720 - scoreLine.getWidth()) * 0.5f, 550f);
        bestLine.setPosition((720 - bestLine.getWidth()) * 0.5f, 450f);
        chainLine.setPosition((720 - chainLine.getWidth()) * 0.5f, 350f);
        shareFacebook.setPosition(95f, 160f);
        // The share buttons form one row at y 160 starting from x 95, each 10 past the previous
        // one's right edge.
        shareTwitter.setPosition(shareFacebook.getX() + shareFacebook.getWidth() + 10, 160f);
        shareVk.setPosition(shareTwitter.getX() + shareTwitter.getWidth() + 10, 160f);
        shareGooglePlus.setPosition(shareVk.getX() + shareVk.getWidth() + 10, 160f);

        shareFacebook.setClickListener(shareListener);
        shareTwitter.setClickListener(shareListener);
        shareVk.setClickListener(shareListener);
        shareGooglePlus.setClickListener(shareListener);

        endGame.addActor(gameOverImage);
        endGame.addActor(difficultyImage);
        endGame.addActor(levelLine);
        endGame.addActor(scoreLine);
        endGame.addActor(bestLine);
        endGame.addActor(chainLine);
        endGame.addActor(shareFacebook);
        endGame.addActor(shareTwitter);
        endGame.addActor(shareVk);
        endGame.addActor(shareGooglePlus);
        endGame.setSize(720, 1280);
        addActor(endGame);
        final Color c = endGame.getColor();
        // The panel starts transparent and 100 above its rest position, then fades in while
        // sliding to 0 over 0.375 s.
        endGame.setColor(c.r, c.g, c.b, 0f);
        endGame.setPosition(0, 100);
        endGame.addAction(parallel(fadeIn(0.375f), moveTo(0, 0, 0.375f)));
        getGame().getPlatformCallbacks().onMessage(MessageType.MSG_SUBMIT_SCORE, difficulty.getLeaderboardId().getId(), Long.valueOf(score));
        getAchievementManager().unlockPlayerAchievements();
        if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            // ended is already true, so pause and back will not save progress over what
            // createBoard stores.
            getSaveManager().getData().createBoard(difficulty);
        }
    }

    // Unloads ads and after a second shows either the rating prompt or the game over panel.
    final void finishGame() {
        getGame().getPlatformCallbacks().onMessage(MessageType.MSG_UNLOAD_ADS);
        // Read now and handed to the task, so the choice is fixed when the task is scheduled.
        boolean rateAllowed = Settings.isRateAllowed();
        Timer.schedule(new GameOverTask(this, rateAllowed), 1f);
    }

    final void startGame() {
        getStage().clear();
        // Stays null on WebGL, and Board receives it as it is.
        GameData gameData = null;
        if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            gameData = getSaveManager().getData();
        }
        board = new Board(getAssets(), difficulty, this, gameData, getAchievementManager());
        // Session flags are reset, so a rebuilt session starts with dragging off and dropping
        // allowed until resetDropper finishes.
        score = 0;
        longestChain = 0;
        ended = false;
        dragActive = false;
        canDrop = true;
        root = new Group();
        final ImageActor plateImage = new ImageActor(0f, 0f, helpMode ? getAssets().plateHelp : getAssets().plateGame);
        plateImage.setPosition(9f, 1280f - plateImage.getHeight() + 5f);
        root.addActor(plateImage);
        final ImageActor planetImage = new ImageActor(0f, 0f, getAssets().planet);
        planetImage.setPosition(720f - planetImage.getWidth() + 10f, 1280f - planetImage.getHeight() + 20f);
        root.addActor(planetImage);
        if (helpMode) {
            final ImageActor tutorialImage = new ImageActor(0f, 0f, getAssets().helpIcon);
            tutorialImage.setPosition(720f - tutorialImage.getWidth() - 30f, 1280 - tutorialImage.getHeight() - 80f);
            root.addActor(tutorialImage);
            // A copy of the help texts, so polling it in updateHelp leaves HelpData.helpTexts
            // unchanged.
            helpQueue = new LinkedList<>(HelpData.helpTexts);
            helpLabel = new Label("", new Label.LabelStyle(getAssets().font32, getAssets().font32.getColor()));
            helpLabel.setHeight(plateImage.getHeight());
            helpLabel.setWidth(plateImage.getWidth());
            helpLabel.setPosition(plateImage.getX() + 40f, plateImage.getY());
            root.addActor(helpLabel);
        } else {
            final ImageActor levelImage = new ImageActor(0f, 0f, getAssets().level);
            levelImage.setPosition(720f - levelImage.getWidth() - 20f, 1280f - levelImage.getHeight() - 20f);
            root.addActor(levelImage);
            // Without save data (WebGL) the level counter starts from 1 and the score from 0.
            int turnSeed = 1;
            if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                GameData data = getSaveManager().getData();
                // Score and level count are restored as saveProgress wrote them.
                score = data.getProgress(difficulty);
                turnSeed = data.getTurns(difficulty);
            }
            levelCounter = new ScoreCounter(getAssets(), turnSeed);
            levelCounter.setPosition(500, 1100);
            root.addActor(levelCounter);
            scoreLabel = new Label(String.valueOf(score), new Label.LabelStyle(getAssets().font72Yellow, getAssets().font72Yellow.getColor()));
            // Right-aligned within the plate width minus 120.
            scoreLabel.setWidth(plateImage.getWidth() - 120f);
            scoreLabel.setAlignment(Align.right);
            scoreLabel.setPosition(plateImage.getX(), 1150f);
            root.addActor(scoreLabel);
        }
        buildBoardView();
        dropGroup = new Group();
        // The splash is added before the generator, so the generator draws above it.
        animation = new AnimatedActor(24f, 110f, 100f, Animation.PlayMode.NORMAL, getAssets().cellSplashFrames);
        dropGroup.addActor(animation);
        // Stays -1 when there is no save data; otherwise it is the tile value stored by
        // saveProgress.
        int combo = -1;
        if (!Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            combo = getSaveManager().getData().getCombo(difficulty);
        }
        generator = new TileGenerator(getAssets(), difficulty, combo);
        dropGroup.addActor(generator);
        // The dropper's start position is y 985 in normal mode and 765 in help; DropRunnable
        // returns it here after each landing.
        dropGroup.setPosition(generator.centerX(720), 1280 - (helpMode ? 515 : 295));
        root.addActor(dropGroup);
        feedback = new FeedbackGroup(getAssets());
        feedback.setPosition(0, 1280 - (helpMode ? 596 : 378));
        root.addActor(feedback);
        // Needs dropGroup and feedback built above, since it animates the first and calls the
        // second.
        resetDropper();
        // Needs the generator and board already built to show the hint.
        updateHelp();
        touchArea = new Actor();
        touchArea.setPosition(0f, 100f);
        // Covers 720 by 830 over the board from y 100. It is added to root after the other actors,
        // so it is topmost for touches.
        touchArea.setSize(720f, 830f);
        touchArea.addListener(new BoardGestureListener(this));
        root.addActor(touchArea);
        addActor(root);
        // Ads load only in regular games, and only while ads are on.
        if (!helpMode && DropXGame.adsEnabled) {
            getGame().getPlatformCallbacks().onMessage(MessageType.MSG_LOAD_ADS);
        }
    }

    @Override
    public final void onEvent(Object... data) {
        // The first argument carries the message type.
        MessageType messageType = (MessageType) data[0];
        // A rate or email message leads on to the game over panel.
        if (messageType == MessageType.MSG_RATE_APPLICATION || messageType == MessageType.MSG_WRITE_LETTER_AND_SEND_EMAIL) {
            showGameOver();
        }
    }

    @Override
    public final void onScore(int value) {
        // In help sessions startGame never creates scoreLabel, so reported points are ignored
        // there.
        if (scoreLabel != null) {
            score += value;
            getAchievementManager().checkScoreAchievements(score, difficulty);
            scoreLabel.setText(String.valueOf(score));
        }
    }

    @Override
    public final void pause() {
        // A finished game is not saved, so its reset board stays for the next game.
        if (!ended) saveProgress();
        super.pause();
    }

    // Stores the board, score, level, filled indicators and current tile of a regular game.
    private void saveProgress() {
        // Help sessions and WebGL keep no saved progress.
        if (helpMode || Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            return;
        }
        GameData data = getSaveManager().getData();
        // The saved grid is 7 by 7, and only EASY, NORMAL and HARD have board arrays here.
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 7; col++) {
                if (difficulty.equals(Difficulty.EASY)) {
                    data.easyBoard[row][col] = board.tiles[row][col].shape.getFrameIndex();
                } else if (difficulty.equals(Difficulty.NORMAL)) {
                    data.normalBoard[row][col] = board.tiles[row][col].shape.getFrameIndex();
                } else if (difficulty.equals(Difficulty.HARD)) {
                    data.hardBoard[row][col] = board.tiles[row][col].shape.getFrameIndex();
                }
            }
        }
        data.setProgress(difficulty, score);
        // The saved level count is read back as turnSeed in startGame.
        data.setTurns(difficulty, levelCounter.getCount());
        int lastMove = 0;
        // Counts empty indicators from index 0 up to the first filled one. Drops fill from the
        // highest index, so [0,0,0,1,1] gives 3, the drops left in the level.
        for (int i = 0; i < board.columnIndicators.length; i++) {
            if (board.columnIndicators[i].getFrameIndex() == 0) {
                lastMove++;
            } else {
                break;
            }
        }
        data.setLastMove(difficulty, lastMove);
        // Read back through getCombo to seed the next TileGenerator.
        data.setCombo(difficulty, generator.getCurrentValue());
        getSaveManager().save();
        // Adds whole minutes of act time since the last save; 150 s adds 2 and keeps 30 s.
        getAchievementManager().updateHoursAchievements((int) (elapsed / 60f));
        elapsed %= 60f;
    }
}
