/*
 * Holds the data of one map tile as plain fields, each with a getter and setter, and does no work
 * of its own. The type of the id is chosen by whoever uses the class. Grid cells are whole
 * numbers, while screen positions are floats.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

/**
 * One tile of an isometric map: its id, image path and type, its cell on the isometric grid, its
 * position and outline on screen (vertX/vertY hold the polygon's corners) and its image size.
 */
public class IsometricTile<T> {
	/**
	 * Every field keeps its Java default (null, 0 or 0f) until its setter is called.
	 */
	private T id;
	private String img;
	private int type;
	private int isometricX;
	private int isometricY;
	private float screenX;
	private float screenY;
	/**
	 * The corner arrays are stored and returned as the same array objects, not copies, so changing
	 * an array obtained from a getter changes this tile's outline. Nothing here checks that vertX
	 * and vertY have the same length.
	 */
	private float[] vertX;
	private float[] vertY;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * The sizes in pixels and in points are separate fields; nothing in this class converts one
	 * into the other.
	 */
	private int widthPixels;
	private int heightPixels;
	private int widthPoints;
	private int heightPoints;

	public T getId() {
		return id;
	}

	public void setId(T id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsometricX() {
		return isometricX;
	}

	public void setIsometricX(int isometricX) {
		this.isometricX = isometricX;
	}

	public int getIsometricY() {
		return isometricY;
	}

	public void setIsometricY(int isometricY) {
		this.isometricY = isometricY;
	}

	public float getScreenX() {
		return screenX;
	}

	public void setScreenX(float screenX) {
		this.screenX = screenX;
	}

	public float getScreenY() {
		return screenY;
	}

	public void setScreenY(float screenY) {
		this.screenY = screenY;
	}

	public float[] getVertX() {
		return vertX;
	}

	public void setVertX(float[] vertX) {
		this.vertX = vertX;
	}

	public float[] getVertY() {
		return vertY;
	}

	public void setVertY(float[] vertY) {
		this.vertY = vertY;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public void setWidthPixels(int widthPixels) {
		this.widthPixels = widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public void setHeightPixels(int heightPixels) {
		this.heightPixels = heightPixels;
	}

	public int getWidthPoints() {
		return widthPoints;
	}

	public void setWidthPoints(int widthPoints) {
		this.widthPoints = widthPoints;
	}

	public int getHeightPoints() {
		return heightPoints;
	}

	public void setHeightPoints(int heightPoints) {
		this.heightPoints = heightPoints;
	}
}
