// Stand-in for libGDX's Sound (real name, obfuscated members); a(long) stops one playing id.
package com.badlogic.gdx.audio;

public class Sound extends e {
	public Sound(com.badlogic.gdx.b.a_2 file) { super(file); }

	public void a(long id) { b(); }
}
