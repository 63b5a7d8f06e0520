// Stand-in for libGDX's Music (real name, obfuscated members); a(float) sets the volume.
package com.badlogic.gdx.audio;

public class Music extends c {
	public float volume = 1;

	public Music(com.badlogic.gdx.b.a_2 file) { super(file); }

	public void a(float v) { volume = v; }
}
