package com.dravezo.funtom;

public class SoundEffect {

	protected com.badlogic.gdx.audio.e sound;		// libGDX sound object

	protected int soundId;
	
	public SoundEffect(com.badlogic.gdx.audio.e s, int i) {

		sound = s;
		soundId = i;
		
	}
	
	protected void play() {
		// Silent while sound is off or AudioRecorder.recording is set; play(pitch) follows the same
		// rule.
		if (GameScreen3.soundOn && !AudioRecorder.recording) {
			sound.a();
		}
	}
	
	protected void play(float pitch) {
		if (GameScreen3.soundOn && !AudioRecorder.recording) {
			sound.a(0.80f, pitch, 0f);
		}
	}
}
