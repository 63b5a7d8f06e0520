// Stand-in for libGDX's Audio (Gdx.audio) factories.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.AudioDevice;

/**
 * libGDX declares Audio as an interface, which also has newMusic.
 */
public class Audio {
	public AudioDevice newAudioDevice(int rate, boolean mono) { return new AudioDevice(rate, mono); }
	public com.badlogic.gdx.audio.AudioRecorder newAudioRecorder(int rate, boolean mono) { return new com.badlogic.gdx.audio.AudioRecorder(rate, mono); }
	public com.badlogic.gdx.audio.Sound newSound(com.badlogic.gdx.files.FileHandle file) { return new com.badlogic.gdx.audio.Sound(file); }
}
