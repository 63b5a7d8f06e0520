// Stand-in for libGDX's Sound under its obfuscated name: notes play/loop/stop.
package com.badlogic.gdx.audio;

public class e {
	public volatile int plays;
	public volatile boolean looping;

	public e(com.badlogic.gdx.b.a_2 file) {}

	public long a() { plays++; return plays; } // play
	public long play() { return a(); }
	public long a(float volume) { return a(); }
	public long a(float volume, float pitch, float pan) { return a(); }
	public long b(float volume) { looping = true; return a(); } // loop
	public void b() { looping = false; } // stop
}
