package org.pelrirel.android.v6.mvc.view.village;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A test-side stand-in for the device's GL check: Robolectric has no EGL, so libGDX's Android
 * graphics are told that GL ES 2.0 is there. The GL surface is then made but never created, so GL
 * draws nothing.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {

	/**
	 * Robolectric runs this in place of the real check only in instrumented classes, which is why
	 * VillageViewTest instruments the libGDX backend package.
	 */
	@Implementation
	protected boolean checkGL20() {
		// Always true, so the graphics go on to make the GL surface instead of failing the check.
		return true;
	}
}
