/*
 * Stage used by BaseScreen: it hands the back key to the screen, maps touches through the screen's
 * camera, drops hits outside the 720x1280 world, and takes its debug colour from the screen.
 */
package com.cynodex.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cynodex.message.MessageListener;

final class GameStage extends Stage {
	private BaseScreen screen;
	private MessageListener game; 
	
	private Vector2 screenCoords = new Vector2();
	private Vector3 tmpVector3 = new Vector3();
	
	GameStage(BaseScreen screen, Viewport viewport, MessageListener game){
		super(viewport);		
		this.screen = screen;
		this.game = game;		
	}
	
	@Override
	public final boolean keyDown(int keyCode) {
		boolean value;
		// Back is reported as handled once the screen's hook has run; all other keys get the
		// normal stage handling.
		if (keyCode == Keys.BACK) {
			screen.onBackPressed();
			value = true;
		}
		else value = super.keyDown(keyCode);							
		return value;
	}
		
	// Only hits inside the 720x1280 world area are accepted.
	@Override
	public final Actor hit(float stageX, float stageY, boolean touchable) {
		// The bounds test reads the point saved by the latest screenToStageCoordinates call, not
		// stageX and stageY, so that call must come first.
		return screenCoords.x >= 0 && screenCoords.x <= 720 
				&& screenCoords.y >= 0 && screenCoords.y <= 1280 ? 
				super.hit(stageX, stageY, touchable) : null; 
	}
	
	@Override
	public final Vector2 screenToStageCoordinates(Vector2 screenCoords) {
		// The result is written back into the caller's vector and copied for hit; e.g. in a
		// 1080x1920 window that fits exactly, a touch at (540, 960) becomes about (360, 640).
		screen.camera.unproject(tmpVector3.set(screenCoords.x, screenCoords.y, 0), getViewport().getScreenX(), getViewport().getScreenY(), 
				getViewport().getScreenWidth(), getViewport().getScreenHeight());
		screenCoords.x = tmpVector3.x;
		screenCoords.y = tmpVector3.y;
		this.screenCoords.set(screenCoords);
		return screenCoords;
	}

	@Override
	public final Color getDebugColor() {
		return screen.debugColor;
	}
}
