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

	public void writeSamples(short[] samples, int offset, int count) { // as little-endian bytes, which Robolectric's AudioTrack takes
		byte[] b = new byte[count * 2];
		java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples, offset, count);
		// Drops the rest on a zero or failed write; libGDX keeps writing until all are done.
		for (int o = 0, n; o < b.length; o += n)
			if ((n = track.write(b, o, b.length - o)) <= 0) return;
	}

	public void dispose() {
		track.stop();
		track.release();
	}
}
