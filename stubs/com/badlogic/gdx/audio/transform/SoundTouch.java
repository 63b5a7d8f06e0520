// Stand-in for libGDX's SoundTouch: changes pitch by resampling (linear interpolation), which also changes the length.
package com.badlogic.gdx.audio.transform;

public class SoundTouch {
	private short[] in = new short[4096];
	private int count; // samples put
	private double pos; // input position of the next output sample
	private float pitch = 1;
	private boolean flushed;

	public void setChannels(int channels) {} // mono only
	public void setSampleRate(int sampleRate) {}
	public void setPitch(float pitch) { this.pitch = pitch; }

	public synchronized void putSamples(short[] samples, int offset, int n) {
		if (count + n > in.length) in = java.util.Arrays.copyOf(in, Math.max(count + n, in.length * 2));
		System.arraycopy(samples, offset, in, count, n);
		count += n;
		flushed = false;
	}

	public synchronized int receiveSamples(short[] out, int offset, int max) {
		int n = 0;
		for (; n < max && (pos + 1 < count || flushed && pos < count); n++, pos += pitch) {
			int i = (int) pos;
			float f = (float) (pos - i);
			out[offset + n] = (short) (in[i] + (in[Math.min(i + 1, count - 1)] - in[i]) * f);
		}
		return n;
	}

	public synchronized void flush() { flushed = true; }

	public synchronized void dispose() { in = new short[0]; count = 0; pos = 0; }
}
