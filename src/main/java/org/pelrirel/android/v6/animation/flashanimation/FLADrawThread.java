/*
 * Drawing thread whose per-iteration canvas step simply forwards to the supplied callback, if one
 * is present.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public class FLADrawThread extends FLAAbstractThread {

	private DrawCallback drawCallback;

	public FLADrawThread(DrawCallback callback) {
		this.drawCallback = callback;
	}

	@Override
	protected void processCanvas() {
		// A null callback turns each processing step into a no-op.
		if (drawCallback != null) {
			drawCallback.drawCallBack();
		}
	}
}
