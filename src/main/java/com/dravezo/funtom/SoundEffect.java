package com.dravezo.funtom;

import com.badlogic.gdx.audio.Sound;

public class SoundEffect {

	protected Sound sound;		// libGDX sound object

	protected int soundId;
	
	public SoundEffect(Sound s, int i) {

		sound = s;
		soundId = i;
		
	}
	
	protected void play() {
		// Silent while sound is off or AudioRecorder.recording is set; play(pitch) follows the same
		// rule.
		if (GameScreen3.soundOn && !AudioRecorder.recording) {
			sound.play();
		}
	}
	
	protected void play(float pitch) {
		if (GameScreen3.soundOn && !AudioRecorder.recording) {
			sound.play(0.80f, pitch, 0f);
		}
	}
}
