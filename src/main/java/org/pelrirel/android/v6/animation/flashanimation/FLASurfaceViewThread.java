package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;
import android.view.SurfaceView;

/**
 * Thread that drives the redrawing of a surface view.
 */
public class FLASurfaceViewThread extends FLAAbstractThread {

	/**
	 * The view whose frames are drawn.
	 */
	private SurfaceView view;

	/**
	 * Default constructor.
	 * 
	 * @param surfaceView
	 *            the view whose frames are drawn.
	 */
	public FLASurfaceViewThread(SurfaceView surfaceView) {
		super();
		view = surfaceView;
	}  

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.animation.flashanimation.FLAAbstractThread
	 * #processCanvas()
	 */
	@Override
	protected void processCanvas() {
		Canvas c = null;
		try {
			// Locking the canvas serves only to test whether the surface still exists; drawing
			// happens through the posted invalidate.
			c = view.getHolder().lockCanvas();
			if (c == null) {
				// The Surface has been destroyed.
				suspended = true;
				running = false;
				return;

			} else {
				view.postInvalidate();
			}
		} finally {
			if (c != null) {
				// Unlocking in finally keeps the surface usable even if postInvalidate throws.
				view.getHolder().unlockCanvasAndPost(c);
			}
		}

	}

}
