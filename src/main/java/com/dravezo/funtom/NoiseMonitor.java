package com.dravezo.funtom;

/**
 * Mic loop started by startVoiceDetection: loud 4096-sample blocks set GameScreen3.started, and
 * after more than 20 quiet blocks in a row it calls context.resetVoice.
 */
class NoiseMonitor implements Runnable {
	final AudioRecorder recorder;
	long energy;
	int quietReads;
	private final GameController context;
	private final short[] buf;
	NoiseMonitor(AudioRecorder recorder, short[] buf, GameController context) {
		this.recorder = recorder;
		this.buf = buf;
		this.context = context;
		quietReads = 0;
	}
	@Override
	public void run() {
		while(recorder.voiceActive && recorder.micRecorder != null) {
			energy = 0;
			recorder.micRecorder.read(buf, 0, buf.length);
			// Adding up amplitudes squared
			for(int j = 10; j < buf.length; j += 100)
				energy += buf[j] * buf[j];
			// Making energy relative to buffer size
	        if(100 * energy / buf.length < 100000) {
	        	GameScreen3.started = false;
	        	quietReads++;
	        }
	        else {
	        	GameScreen3.started = true;
	        	quietReads = 0;
	        }
	        if(quietReads > 20)
	        	context.resetVoice();
		}
    }
}
