/*
 * Shared by the four share buttons on the game over panel. A click plays a sound and, 0.05 s
 * later, runs ShareTask with the actor this listener is attached to, which identifies the pressed
 * button.
 */
package com.cynodex.dropx.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.cynodex.audio.SoundPlayer;

final class ShareClickListener extends ClickListener {
    final GameScreen screen;

    ShareClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Actor listenerActor = event.getListenerActor();
        if (listenerActor != null) {
            SoundPlayer.playSound(0);
            Timer.schedule(new ShareTask(this, listenerActor), 0.05f);
        }
    }
}
