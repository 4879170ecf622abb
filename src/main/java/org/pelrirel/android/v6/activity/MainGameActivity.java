package org.pelrirel.android.v6.activity;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * Hosts the main game views: the village, the global map, the vacation mode and the end of a
 * realm. Only one instance is kept; opening one of its views brings it to the front. As the
 * village's host it is also the host of the village's libGDX fragment, which exits by finishing it.
 */
public class MainGameActivity extends DispatcherActivity implements AndroidFragmentApplication.Callbacks {

	@Override
	public void exit() {
		finish();
	}
}
