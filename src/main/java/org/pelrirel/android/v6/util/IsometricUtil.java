/*
 * Converts between isometric tile coordinates and screen coordinates. The seven-argument
 * isometricToScreen forwards with scale 1, and screenToIsometric maps a point back using only map
 * width and tile width.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Point;
import android.graphics.PointF;

public class IsometricUtil {
	
	private IsometricUtil(){}

	//conversion functions
	/**
	 * Conversion function to convert isometric tile coordinates to real (screen) coordinates 
	 */
	public static PointF isometricToScreen(int x, int y, int tileMapWidth, int tileMapHeight, int tileWidth, int tileHeight, int argsLength) {
		return isometricToScreen(x, y, tileMapWidth, tileMapHeight, tileWidth, tileHeight, argsLength, 1);
	}
	
	public static PointF isometricToScreen(int x, int y, int tileMapWidth, int tileMapHeight, int tileWidth, int tileHeight, int argsLength, float scale) {
		PointF coords = new PointF();
		// For x=1, y=0, an even argsLength, a 400x200 map and 64x32 tiles, x = 100 + 32 = 132 and
		// y = 50 + 16 = 66.
		coords.x = (tileMapWidth / 4.0f) + (x + y) * (tileWidth / 2.0f);
		coords.x *= scale;
		coords.y = (tileMapHeight / 4.0f) - (y - x) * (tileHeight / 2.0f);
		coords.y *= scale;
		
		// An odd argsLength shifts the point by a quarter tile after scaling, so the shift ignores
		// scale.
		if(argsLength % 2 != 0){
			coords.x -= (tileWidth / 4.0f);
			coords.y += (tileHeight  / 4.0f);
		}
		
		return coords;		
	}
	
	/**
	 * Conversion function to convert real (screen) coordinates to isometric tile coordinates
	 */
	public static Point screenToIsometric(float x, float y, int tileMapWidth, int tileWidth) {
		Point isoCoords = new Point();
		int tempX = (int) Math.floor((((2*y) + x) - (tileMapWidth/2))/tileWidth);
		int tempY = (int) Math.floor((x - (2*y))/tileWidth);
		isoCoords.x = tempX;
		isoCoords.y = tempY;
		return isoCoords;
	}
}
