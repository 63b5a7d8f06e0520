/*
 * Capture thread: it reads 1024-sample blocks until one is loud, starts VolumeWatcher, then feeds
 * blocks into the SoundTouch pitch shifter until silence, a stop or the length cap. It drains the
 * shifted samples into the recorder's buffers and pcm, reports the clip length, plays the clip and
 * releases the mic.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.audio.transform.SoundTouch;
import com.badlogic.gdx.utils.BufferUtils;

class RecordingTask implements Runnable {
	final AudioRecorder recorder;
	long energy;
	int soundRead;
	int bytes;
	private final short[] buf;
	private final Runnable onStart;
	private final SoundTouch enc;
	private final GameController context;
	private final Creature callback;
	RecordingTask(AudioRecorder recorder, short[] buf, Runnable onStart, SoundTouch enc, GameController context, Creature callback) {
		this.recorder = recorder;
		this.buf = buf;
		this.onStart = onStart;
		this.enc = enc;
		this.context = context;
		this.callback = callback;
		bytes = 0;
	}
	@Override
	public void run() {
		recorder.recording = true;
		while(!recorder.voiceActive && recorder.recording && recorder.micRecorder != null) {
	        recorder.micRecorder.read(buf, 0, 1024);
	        energy = 0;
	        for(int i = 0; i < 1024; i += 100)// Adding up amplitudes squared
	        	energy += buf[i] * buf[i];
	        // above the voice threshold recording starts
	        if(100 * energy / 1024 > 1000000) {
	        	recorder.voiceActive = true;
	        	new Thread(onStart).start();
		        // put the first buffer in the encoder
		        enc.putSamples(buf, 0, 1024);
		        bytes += 1024;
	        }
	    }
		
		// at most ten seconds at 11025 Hz
		while(recorder.voiceActive && recorder.recording && bytes < 110250) {
            recorder.micRecorder.read(buf, 0, buf.length);
            enc.putSamples(buf, 0, buf.length);
            bytes += buf.length;
		}
        // Two bytes per sample; shortBuffer is a view over byteBuffer, so what is written through
        // it is what saveWav reads.
        recorder.byteBuffer = BufferUtils.newByteBuffer(bytes * 2);
        recorder.shortBuffer = recorder.byteBuffer.asShortBuffer();
        bytes = 0;
	    // pull out all in the buffer we've just filled
	    while((soundRead = enc.receiveSamples(buf, 0, buf.length)) > 0) {
	            BufferUtils.copy(buf, 0, recorder.shortBuffer, soundRead);
	            bytes += soundRead;
		        recorder.shortBuffer.position(bytes);
	    }
	    // flush pushes out samples SoundTouch still holds, so the next loop can drain them.
	    enc.flush();
	
	    // pull out what is left in the encoder
	    while((soundRead = enc.receiveSamples(buf, 0, buf.length)) > 0) {
	            BufferUtils.copy(buf, 0, recorder.shortBuffer, soundRead);
	            bytes += soundRead;
		        recorder.shortBuffer.position(bytes);
	    }

	    // flip sets the limit to the samples written, sizing pcm exactly.
	    recorder.shortBuffer.flip();
        recorder.pcm = new short[recorder.shortBuffer.limit()];
        recorder.shortBuffer.get(recorder.pcm);
        enc.dispose();
        context.view.setSlotImage(3, "mic_off");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
        }
        if(recorder.pcm != null)
        	callback.playHit(recorder.pcm.length * 1000 / 11025);
        recorder.playRecording();
        if(context.game.currentSlot > 0) {
        	context.game.buttons[5].visible = true;
        	context.game.buttons[4].visible = true;
        }
        // Also clears voiceActive, which ends VolumeWatcher.
        recorder.stopRecording();
    }
}
