/*
 * Steps through the frames of a horizontal sprite strip for a map animation and supplies the
 * source and destination rectangles for drawing the current frame. setSpritesheet derives the
 * frame geometry, update advances the frame from elapsed time, and getCurrentFrame and
 * getFrameDestination return reused Rects built from that state.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;

public class StaticVillageAnimation extends MapAnimation{

	private static final int FPS = 10;
	/**
	 * Accumulated delta at which update moves on to the next frame.
	 */
	private static final int MAX_DELTA = 100;
	
	private Bitmap spritesheet;
	private int frameWidth, frameHeight, totalFrames;
	private Rect currentFrame, frameDestination;
	private int x, y;
	private int delta = 0;
	
	private int currentFrameIndex;
	
	public Bitmap getSpritesheet() {
		return spritesheet;
	}

	public void setSpritesheet(Bitmap spritesheet) {
		if(spritesheet == null){
			throw new NullPointerException("Spritesheet can't be null");
		}
		this.spritesheet = spritesheet;
		this.frameHeight = spritesheet.getHeight();
		// Frames are treated as squares whose side is the sheet height, so a 640×64 sheet gives
		// 64×64 frames.
		this.frameWidth = spritesheet.getHeight();
		// Must run after frameWidth is set, since the count is width / frameWidth; the 640×64
		// sheet gives 10 frames, and columns left over that are narrower than a frame are dropped.
		this.totalFrames = getTotalFrames(spritesheet);
		// The frame index restarts, but the accumulated delta is kept.
		this.currentFrameIndex = 0;
	}

	private int getTotalFrames(Bitmap spritesheet) {
		int result = spritesheet.getWidth();
		result /= frameWidth;
		return result;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void update(long delta){
		this.delta += delta;
		// At most one frame advances per call, because the counter resets to 0 instead of
		// subtracting. Steps of 40 reach 40, 80 and 120, advance once and restart, and a single
		// step of 350 also advances only one frame.
		if(this.delta >= MAX_DELTA){
			currentFrameIndex++;
			if(currentFrameIndex == totalFrames){
				currentFrameIndex = 0;
			}
			this.delta = 0;
		} 
	}
	
	public Rect getCurrentFrame() {
		if(currentFrame == null){
			currentFrame = new Rect();
		}
		// With 64-pixel frames, frame 3 spans x 192 to 256 over the full height.
		currentFrame.left = currentFrameIndex * frameWidth;
		currentFrame.top = 0;
		currentFrame.right = currentFrame.left + frameWidth;
		currentFrame.bottom = frameHeight;
		return currentFrame;
	}
	
	
	public Rect getFrameDestination() {
		if(frameDestination == null){
			// Built once, from x, y and the frame size, on the first call; later calls to setX,
			// setY or setSpritesheet neither move nor resize it.
			frameDestination = new Rect(x,y,x + frameWidth, y + frameHeight);
		}
		return frameDestination;
	}
	
}
