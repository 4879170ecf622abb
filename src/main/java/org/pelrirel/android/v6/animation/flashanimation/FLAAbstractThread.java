/*
 * Runnable base for a render loop. While running and not suspended it calls processCanvas about
 * every 16 ms (1000 / 60). While suspended it polls every pauseSleepTime ms until resumed or
 * stopped.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public abstract class FLAAbstractThread implements Runnable {
	protected boolean running = false;
	protected boolean suspended = false;
	protected static final long FPS = 60;

	protected int pauseSleepTime = 16;

	public void setRunning(boolean run) {
		running = run;
		// Stopping also suspends, so the inner loop exits and the outer loop can see that running
		// is false.
		if(!run){
			pauseThread();
		}else{
			resumeThread();
		}
	}

	@Override
	public void run() {
		long startTime;
		long sleepTime;
		long ticksPS = 1000 / FPS;
		while (running) {
			while (!suspended) {
				startTime = System.currentTimeMillis();
				processCanvas();
		
				// If processCanvas took 10 ms the loop sleeps 6 ms; at 16 ms or more it still
				// sleeps 5 ms.
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
				try {
					if (sleepTime > 0) {
						Thread.sleep(sleepTime);
					} else {
						Thread.sleep(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				Thread.sleep(pauseSleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void pauseThread(){
		suspended = true;
	}

	public void resumeThread(){
		suspended = false;
	}

	protected abstract void processCanvas();

	public boolean isSuspended() {
		return suspended;
	}

	public void setPauseSleepTime(int pauseSleepTime) {
		this.pauseSleepTime = pauseSleepTime;
	}

	public boolean isRunning(){
		return running;
	}
}
