/*
 * Global audio state kept in static fields: slot arrays of music and sounds with a numeric type
 * per slot, plus main, alternative and vibration switches. MusicPlayer and SoundPlayer read these
 * fields directly and use each slot's type to choose which switch gates it. The arrays start null,
 * so the init methods must run before the set methods or any playback.
 */
package com.cynodex.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public final class AudioManager {

	static Music[] musics;
	static Sound[] sounds;
	static int[] musicTypes;
	static int[] soundTypes;
	
	static boolean altEnabled = true;
	static boolean mainEnabled = true;
	private static boolean vibrationEnabled = true;
	
	
	public static void setMusic(Music music, int type, int index){
		musics[0] = music;
		musicTypes[0] = type;
	}
	
	public static void setSound(Sound sound, int type, int index){
		sounds[index] = sound;
		soundTypes[index] = type;
	}
	
	public static void disableMain(){
		mainEnabled = false;
	}
	
	public static void disableAlt(){
		altEnabled = false;
	}
	
	public static void disableVibration(){
		vibrationEnabled = false;
	}
	
	public static void enableMain(){
		mainEnabled = true;
	}
	
	public static void enableAlt(){
		altEnabled = true;
	}
	
	public static void enableVibration(){
		vibrationEnabled = true;
	}
	
	public static void setMainEnabled(boolean b){
		mainEnabled = b;
	}
	
	public static void setAltEnabled(boolean b) {
		altEnabled = b;
	}
	
	public static void setVibrationEnabled(boolean b){
		vibrationEnabled = b;
	}
	
	/**
	 * Replaces the music arrays with a single empty slot, dropping any music set before.
	 */
	public static void initMusic(int index){
		musics = new Music[1];
		musicTypes = new int[1];
	}
	
	/**
	 * Creates eight sound slots, so setSound accepts indexes 0 to 7 only.
	 */
	public static void initSounds(int index){
		sounds = new Sound[8];
		soundTypes = new int[8];
	}
	
	public static boolean isMainEnabled(){
		return mainEnabled;
	}
	
	public static boolean isAltEnabled(){
		return altEnabled;
	}
	
	public static boolean isVibrationEnabled(){
		return vibrationEnabled;
	}
	
	public static void vibrate(int time){
		if(vibrationEnabled)
			Gdx.input.vibrate(100);
	}
}
