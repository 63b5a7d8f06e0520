// Stand-in for libGDX's AudioDevice: 16-bit PCM written to an android.media.AudioTrack.
package com.badlogic.gdx.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioDevice {
	private final AudioTrack track;

	public AudioDevice(int rate, boolean mono) {
		int ch = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int size = Math.max(AudioTrack.getMinBufferSize(rate, ch, AudioFormat.ENCODING_PCM_16BIT), 2048);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, ch, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		track.play();
	}

	public void writeSamples(short[] samples, int offset, int count) {
		while (count > 0) {
			int n = track.write(samples, offset, count);
			if (n <= 0) return;
			offset += n;
			count -= n;
		}
	}

	public void d() {
		track.stop();
		track.release();
	}
}
