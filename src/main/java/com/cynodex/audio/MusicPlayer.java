/*
 * Plays, stops and queries the music held in AudioManager slot 0, and acts only when the switch
 * for that music's type is on. Instances only carry a limit for index checks.
 */
package com.cynodex.audio;

public class MusicPlayer {
	private final int limit;
	
	public MusicPlayer(){
		this(0);
	}

	public MusicPlayer(int limit){
		this.limit = limit;
	}

	/**
	 * With the default constructor the limit is 0, so no non-negative index is below it.
	 */
	public boolean isBelowLimit(int index){
		return index < limit;
	}

	public static boolean isPlaying(int index){
		boolean isPlaying = false;
		// Type 3 music follows the alt switch and every other type follows the main switch; when
		// that switch is off the result is false even if the music is playing.
		if(AudioManager.mainEnabled && AudioManager.musicTypes[0] != 3 || AudioManager.altEnabled && AudioManager.musicTypes[0] == 3){
			isPlaying = AudioManager.musics[0].isPlaying();
		}
		return isPlaying;
	}

	public static void play(int index){
		if (AudioManager.mainEnabled && AudioManager.musicTypes[0] != 3 || AudioManager.altEnabled && AudioManager.musicTypes[0] == 3)
			AudioManager.musics[0].play();
	}

	public static void setLooping(int index, boolean isLooping){
		if (AudioManager.mainEnabled && AudioManager.musicTypes[0] != 3 || AudioManager.altEnabled && AudioManager.musicTypes[0] == 3) {
			AudioManager.musics[0].setLooping(true);
			AudioManager.musics[0].setLooping(true);
		}
	}

	public static void stop(int index){
		if (AudioManager.mainEnabled && AudioManager.musicTypes[0] != 3 || AudioManager.altEnabled && AudioManager.musicTypes[0] == 3)
			AudioManager.musics[0].stop();
	}
}
