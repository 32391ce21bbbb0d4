package com.cynodex.audio;

import java.util.HashMap;

public final class SoundPlayer {
	static {
		new HashMap<Integer, Long>();
	}
	
	public SoundPlayer(){
		
	}
	
	public static void preload(int ...soundIds){
	}
	
	/**
	 * Type 4 sounds follow the main flag and others the alt flag. soundId must be a filled slot
	 * 0..7.
	 */
	public static void playSound(int soundId){
		if (AudioManager.altEnabled && AudioManager.soundTypes[soundId] != 4 || AudioManager.mainEnabled && AudioManager.soundTypes[soundId] == 4)
			AudioManager.sounds[soundId].play();
	}
	
	/**
	 * Lets go of the loaded sounds; the asset manager disposes them.
	 */
	public static void release(){
		for (int i = 0; i < AudioManager.sounds.length; i++) {
			AudioManager.sounds[i] = null;
		}
	}
	
	// Always plays the sound in slot 4, whatever soundId is.
	public static void playSoundPitched(int soundId, float pitch){
		if (AudioManager.altEnabled && AudioManager.soundTypes[4] != 4 || AudioManager.mainEnabled && AudioManager.soundTypes[4] == 4) {
			// The pitch is set on the instance id returned by this play call.
			long id = AudioManager.sounds[4].play();
			AudioManager.sounds[4].setPitch(id, pitch);
		}
	}
}
