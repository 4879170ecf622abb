/*
 * Runs a background loop that paces frames at the current fps. Each frame locks and posts the
 * surface, invalidates the view and advances its animations by the elapsed milliseconds. A redraw
 * request breaks out of the frame loop so the view rebuilds tiles and animations through
 * prepareForRendering before frames resume. start sets both loop flags before the thread begins,
 * and stopDrawing clears them so run ends after the current frame.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
	private static final String TAG = "DrawThread";
	/**
	 * 1000 / fps gives the frame interval: 10 fps is 100 ms, 40 fps is 25 ms.
	 */
	public static final int FPS_DEFAULT = 10;
	public static final int FPS_ANIMATING = 40;
	private IsometricMapView<?, ?> view;
	private SurfaceHolder holder;
	private boolean isThreadStarted;
	private boolean isDrawingStarted;
	private boolean redrawRequested;
	/**
	 * Zero until the first frame, so that frame skips updateAnimations instead of passing the full
	 * epoch time.
	 */
	private long lastUpdate;
	private long currentTime;
	private long deltaTime;
	private long nextTick;
	private long sleepTime;
	private int fps;

	public DrawThread(IsometricMapView<?, ?> view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
		isThreadStarted = false;
		isDrawingStarted = false;
		redrawRequested = false;
		setPriority(Thread.MAX_PRIORITY);
		fps = FPS_DEFAULT;
	}

	@Override
	public void run() {
		int skipTicks;
		while (isThreadStarted) {
			if (redrawRequested) {
				view.prepareForRendering();
				redrawRequested = false;
			}
			while (isDrawingStarted) {
				render();
				// An fps of 0 makes this division throw ArithmeticException.
				skipTicks = 1000 / fps;
				currentTime = System.currentTimeMillis();
				deltaTime = currentTime - lastUpdate;
				if (lastUpdate != 0) {
					view.updateAnimations(deltaTime);
				}
				lastUpdate = currentTime;
				nextTick = currentTime + skipTicks;
				// Render time falls before currentTime is read, so only the time spent in
				// updateAnimations shortens the sleep; a negative value skips sleeping.
				sleepTime = nextTick - System.currentTimeMillis();
				if (sleepTime >= 0) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						Log.d(TAG, "Draw thread interrupted");
					}
				}
				// Leaves the frame loop; isDrawingStarted is still true, so the outer loop
				// rebuilds and then re-enters it.
				if (redrawRequested) {
					break;
				}
			}
		}
	}

	/**
	 * The locked canvas is posted back without drawing; the picture comes from the view's onDraw,
	 * which postInvalidate schedules on the UI thread.
	 */
	private void render() {
		Canvas c = null;
		try {
			c = holder.lockCanvas(null);
			synchronized (holder) {
				view.postInvalidate();
			}
		} finally {
			if (c != null) {
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	@Override
	public synchronized void start() {
		isThreadStarted = true;
		isDrawingStarted = true;
		super.start();
	}

	public synchronized void stopDrawing() {
		isThreadStarted = false;
		isDrawingStarted = false;
	}

	public synchronized void requestRedraw() {
		this.redrawRequested = true;
	}

	public synchronized void setFPS(int value) {
		this.fps = value;
	}
}
