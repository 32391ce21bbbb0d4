/*
 * Base libGDX screen that owns a 720x1280 camera, a scene2d stage and a single-pointer input
 * multiplexer. Each frame it clamps the time step, installs its input, lets the stage act, clears
 * the screen, draws an optional background and an optional two-colour gradient over the whole
 * window, then draws the stage inside its fitted viewport. Subclasses add actors and processors
 * and override the back and event hooks.
 */
package com.cynodex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.cynodex.message.MessageListener;
import com.cynodex.screens.util.ScreenMarker;

public abstract class BaseScreen implements Screen {
	OrthographicCamera camera;	
	private Stage stage;
	private final MessageListener game;
	private final InputMultiplexer inputMultiplexer;
	Color debugColor;
	private SpriteBatch batch;
	private TextureRegion background;
	private ShapeRenderer shapeRenderer;
	private float red = 0f, green = 0f, blue = 0f, alpha = 0f;
	private Color[] gradientColors;

	/**
	 * The public constructor delegates here with a green debug colour and no gradient.
	 */
	private BaseScreen(MessageListener game, TextureRegion background, Color debugColor, Color[] gradient) {
		this.game = game;
		this.debugColor = debugColor;
		this.gradientColors = null;
		this.inputMultiplexer = new SinglePointerInput(this);
		new ScreenMarker();
		// Centring the camera on half the world size puts world (0,0) at the bottom-left corner of
		// the 720x1280 area.
		camera = new OrthographicCamera(720, 1280);
		camera.position.set(720 * 0.5f, 1280 * 0.5f, 0f);
		stage = new GameStage(this, new FitViewport(720, 1280), game);
		// The stage renders through this screen's camera, which GameStage also uses to unproject
		// touches.
		stage.getViewport().setCamera(camera);
		if (background != null) {
			batch = new SpriteBatch(1);
			this.background = background;
		}	
	}
	
	public BaseScreen(MessageListener game, TextureRegion background) {
		this(game, background, Color.GREEN, null);
	}
	
	public void onEvent(Object ... args){}
	
	/**
	 * Makes the back key reach the input processors as a key event, where GameStage turns it into
	 * onBackPressed.
	 */
	public static void catchBackKey() {
		Gdx.input.setCatchBackKey(true);
	}
	
	public final void addInputProcessor(InputProcessor inputProcessor) {
		inputMultiplexer.addProcessor(inputProcessor);
	}
	
	public final void addActor(Actor actor) {
		if (actor != null)
			stage.addActor(actor);
	}
	
	public static void removeActor(Actor actor) {
		if (actor != null)
			actor.remove();
	}
	
	// The arguments are ignored; a fixed dark blue is always used.
	public final void setClearColor(float r, float g, float b, float a) {
		red = 1 / 255f;
		green = 31 / 255f;
		blue = 65 / 255f;
		alpha = 1f;
	}
	
	@Override
	public void show() {
	}
	
	public void onBackPressed(){}

	@Override
	public void render(float delta) {				
		// Caps the step at 40 ms, e.g. a 0.25 s frame advances actors by only 0.04 s.
		if (delta > 0.04f) delta = 0.04f;
		// Set every frame so this screen's multiplexer is active even after another screen
		// installed its own.
		Gdx.input.setInputProcessor(inputMultiplexer);
		act(delta);
		Gdx.gl.glClearColor(red, green, blue, alpha);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (batch != null && background != null) {
			// The background and gradient use the whole window, not the letterboxed area; the
			// viewport update before stage.draw restores the fitted viewport.
			Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			batch.draw(background, 0 , 0);
			batch.end();
		}
		if (gradientColors != null) {
			Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			if (shapeRenderer == null)
				shapeRenderer = new ShapeRenderer();

			shapeRenderer.begin(ShapeType.Filled);
			// Corners run bottom-left, bottom-right, top-right, top-left, so the fill fades from
			// gradientColors[0] at the bottom to gradientColors[1] at the top.
			shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), gradientColors[0], gradientColors[0], gradientColors[1], gradientColors[1]);
			shapeRenderer.end();
		}
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		if (batch != null) batch.dispose();
		if (shapeRenderer != null) shapeRenderer.dispose();
	}
	
	public MessageListener getGame() {
		return game;
	}
	
	public final Stage getStage() {
		return stage;
	}
	
	public void act(float delta) {
		stage.act(delta);
	}
}
