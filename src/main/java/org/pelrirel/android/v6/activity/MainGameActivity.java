package org.pelrirel.android.v6.activity;

/**
 * Hosts the main game views: the village, the global map, the vacation mode and the end of a
 * realm. Only one instance is kept; opening one of its views brings it to the front.
 */
public class MainGameActivity extends DispatcherActivity {
}
