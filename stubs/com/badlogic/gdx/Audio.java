// Stand-in for libGDX's Audio (Gdx.audio) factories.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.AudioDevice;

public class Audio {
	public AudioDevice a(int rate, boolean mono) { return new AudioDevice(rate, mono); }
	public com.badlogic.gdx.audio.AudioRecorder b(int rate, boolean mono) { return new com.badlogic.gdx.audio.AudioRecorder(rate, mono); }
	public com.badlogic.gdx.audio.e a(com.badlogic.gdx.b.a_2 file) { return new com.badlogic.gdx.audio.e(file); }
}
