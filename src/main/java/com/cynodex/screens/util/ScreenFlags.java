/*
 * Lazily created shared holder for one public enabled flag; its public constructor also allows
 * separate instances.
 */
package com.cynodex.screens.util;

public final class ScreenFlags {
	private static ScreenFlags instance;
	public boolean enabled;
	
	public ScreenFlags(){
		
	}
	
	public static ScreenFlags getInstance(){
		if (instance == null)
			instance = new ScreenFlags();
		return instance;
	}
}
