// Stand-in for libGDX's Music (real name, obfuscated members).
package com.badlogic.gdx.audio;

public class Music extends c {
	public Music(com.badlogic.gdx.b.a_2 file) { super(file); }

	public void a(float v) {}
}
