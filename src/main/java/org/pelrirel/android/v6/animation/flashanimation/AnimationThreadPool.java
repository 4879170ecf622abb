package org.pelrirel.android.v6.animation.flashanimation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides access to a shared thread pool. The threads are spawned in a lazy
 * manner, as needed.
 */
public class AnimationThreadPool {
	/**
	 * A cached pool reuses idle threads and never caps their number.
	 */
	private static ExecutorService threadPool = Executors.newCachedThreadPool();

	public static ExecutorService getThreadPool() {
		return threadPool;
	}
}
