/*
 * A scene2d Actor whose bounds, origin, scale, rotation and name are all set in one constructor
 * call; it is the base for ImageActor.
 */
package com.cynodex.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ConfiguredActor extends Actor {
	
	public ConfiguredActor(float posX,
			float posY,
			float width,
			float height,
			float originX,
			float originY,
			float scaleX,
			float scaleY,
			float rotation,
			String name){
		setBounds(posX, posY, width, height);
		setOrigin(originX, originY);
		setScale(scaleX, scaleY);
		setRotation(rotation);
		setName(name);
	}

}
