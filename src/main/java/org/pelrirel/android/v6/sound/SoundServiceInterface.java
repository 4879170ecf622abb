/*
 * Commands a client issues to the sound service: play, stop, change group.
 */
package org.pelrirel.android.v6.sound;

public interface SoundServiceInterface {

	public void play();

	public void changeGroup(String group);

	public void stop();

}
