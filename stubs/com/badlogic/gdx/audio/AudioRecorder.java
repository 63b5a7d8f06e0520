// Stand-in for libGDX's AudioRecorder: 16-bit PCM read from android.media.AudioRecord (the mic).
package com.badlogic.gdx.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecorder {
	private final AudioRecord rec;
	private final int rate;

	public AudioRecorder(int rate, boolean mono) {
		this.rate = rate;
		int ch = mono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		int size = Math.max(AudioRecord.getMinBufferSize(rate, ch, AudioFormat.ENCODING_PCM_16BIT), 2048);
		rec = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, ch, AudioFormat.ENCODING_PCM_16BIT, size);
		if (rec.getState() != AudioRecord.STATE_INITIALIZED) throw new RuntimeException("Couldn't open the microphone");
		rec.startRecording();
	}

	/** Blocks until count samples are read (or the recorder is disposed), at most at the sample rate. */
	public void read(short[] samples, int offset, int count) {
		long end = System.nanoTime() + count * 1000000000L / rate;
		for (int n; count > 0; offset += n, count -= n)
			if ((n = rec.read(samples, offset, count)) <= 0) break;
		// Sleeps out the samples' duration, e.g. 4410 samples at 44100 Hz take 100 ms; libGDX's
		// recorder returns as soon as AudioRecord.read has filled the buffer.
		long wait = (end - System.nanoTime()) / 1000000;
		if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}

	public void dispose() {
		rec.stop();
		rec.release();
	}
}
