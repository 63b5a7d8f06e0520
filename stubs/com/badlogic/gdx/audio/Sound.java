// Stand-in for libGDX's Sound: notes play/loop/stop.
package com.badlogic.gdx.audio;

public class Sound {
	public volatile int plays;
	public volatile boolean looping;

	public Sound(com.badlogic.gdx.files.FileHandle file) {}

	/**
	 * Counts the calls and plays nothing; each id returned is the count so far.
	 */
	public long play() { plays++; return plays; }
	public long play(float volume) { return play(); }
	public long play(float volume, float pitch, float pan) { return play(); }
	public long loop(float volume) { looping = true; return play(); }
	public void stop() { looping = false; }
	public void stop(long id) { stop(); }
}
