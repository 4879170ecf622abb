/*
 * Draws one frame onto the given FLATextureView by locking its canvas, running drawAnim on it and
 * posting the result.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;

/**
 * Draw thread that needs TextureView
 *
 */
public class FLATextureViewThread extends FLAAbstractThread {
	
	private FLATextureView view = null;
	
	public FLATextureViewThread(FLATextureView view) {
		this.view = view;
	}
	
	//For usage with TextureView
	@Override
	protected void processCanvas() {
		Canvas c = null;
		try {
		    c = view.lockCanvas();
		    // lockCanvas yields null while no surface exists, so that frame is simply skipped.
		    if (c != null) {
		    	view.drawAnim(c);
		    }
		} finally {
		    if (c != null) {
		        view.unlockCanvasAndPost(c);
		    }
		}		
	}	
}
