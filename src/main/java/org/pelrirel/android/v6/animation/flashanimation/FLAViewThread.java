/*
 * Runs a repeating draw loop on this handler's message queue rather than on a separate thread.
 * Each run() calls the draw callback once and then reposts itself, aiming for one frame every 16
 * ms (1000 / 60 in integer math). While suspended, it keeps reposting every pauseSleepTime ms
 * without drawing. Once running is false, run() returns without reposting, so the loop ends and
 * only a fresh post() restarts it.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.os.Handler;

/**
 * Thread on handler....
 */
public class FLAViewThread extends Handler implements Runnable {

	protected static final long FPS = 60;

	protected boolean running;
	protected boolean suspended;
	protected int pauseSleepTime;
	private DrawCallback drawCallback;

	public FLAViewThread(DrawCallback drawCallback) {
		super();
		this.running = false;
		this.suspended = false;
		this.pauseSleepTime = 16;
		this.drawCallback = drawCallback;
	}

	public void setRunning(boolean run) {
		this.running = run;
		if (!this.running) {
			pauseThread();
		} else {
			resumeThread();
		}
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		if (running) {
			if (!suspended) {
				startTime = System.currentTimeMillis();
				drawCallback.drawCallBack();
				// The frame budget minus the draw time: a 5 ms draw leaves 16 - 5 = 11 ms. A draw
				// of 16 ms or more gives zero or less, and the next frame then waits 10 ms.
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
				if (sleepTime > 0) {
					postDelayed(this, sleepTime);
				} else {
					postDelayed(this, 10);
				}
			} else {
				postDelayed(this, pauseSleepTime);
			}
		}
	}

	public void post() {
		post(this);
	}

	public void pauseThread() {
		suspended = true;
	}

	public void resumeThread() {
		suspended = false;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setPauseSleepTime(int pauseSleepTime) {
		this.pauseSleepTime = pauseSleepTime;
	}

	public boolean isRunning() {
		return this.running;
	}
}
