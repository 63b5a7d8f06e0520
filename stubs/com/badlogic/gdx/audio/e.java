// Stand-in for libGDX's Sound under its obfuscated name: holds its file's bytes and notes play/loop/stop.
package com.badlogic.gdx.audio;

public class e {
	public final byte[] data;
	public volatile int plays;
	public volatile boolean looping;

	public e(com.badlogic.gdx.b.a_2 file) { data = file.readBytes(); }

	public long a() { plays++; return plays; } // play
	public long play() { return a(); }
	public long a(float volume) { return a(); }
	public long a(float volume, float pitch, float pan) { return a(); }
	public long b(float volume) { looping = true; return a(); } // loop
	public void b() { looping = false; } // stop
}
