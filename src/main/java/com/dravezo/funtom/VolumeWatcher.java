package com.dravezo.funtom;

class VolumeWatcher implements Runnable {
	final AudioRecorder recorder;
	long energy;
	private final short[] buf;
	VolumeWatcher(AudioRecorder recorder, short[] buf) {
		this.recorder = recorder;
		this.buf = buf;
	}
	@Override
	public void run() {
		// Loops until the level drops, which ends RecordingTask's capture loop. It checks 41 of
		// 4096 samples; each square fits in an int, 32768 * 32768 = 1073741824.
		while(recorder.voiceActive ) {
			energy = 0;
			for(int i = 0; i < buf.length; i += 100)// Adding up amplitudes squared
				energy += buf[i] * buf[i];
			// below the silence threshold the voice is over
			if(100 * energy / buf.length < 10000)
				recorder.voiceActive = false;
		}
    }
}
