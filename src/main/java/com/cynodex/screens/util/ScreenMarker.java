/*
 * Empty class with no fields and no behaviour beyond its empty constructor.
 */
package com.cynodex.screens.util;

public final class ScreenMarker {
	
	public ScreenMarker(){}
}
