/*
 * Owns the microphone and playback device for a recorded voice clip. recordPitchShifted and
 * startVoiceDetection open the mic at 11025 Hz mono and hand it to a background thread, either
 * RecordingTask or NoiseMonitor. Those threads talk to this object through the volatile flags, the
 * shared sample arrays and pcm. After RecordingTask fills byteBuffer, shortBuffer and pcm,
 * playRecording plays pcm and saveWav writes byteBuffer as a 16-bit mono WAV file. stopRecording
 * clears both flags, which ends the background loops, and disposes the mic.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.transform.SoundTouch;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class AudioRecorder {
	/**
	 * Static, so it is shared by every instance; RecordingTask sets it and stopRecording clears
	 * it.
	 */
	protected static volatile boolean recording = false;
	ByteBuffer byteBuffer;
    ShortBuffer shortBuffer;
	protected com.badlogic.gdx.audio.AudioRecorder micRecorder = null;
	protected AudioDevice playbackDevice = null;
	protected short[] pcm = null;
	/**
	 * Set by RecordingTask on loud input and cleared by VolumeWatcher on silence; RecordingTask's
	 * capture loop and NoiseMonitor's loop both run only while it is true.
	 */
	volatile boolean voiceActive = false;
	private final int voiceThreshold = 1000000,
			silenceThreshold = 10000,
			sampleRate = 11025;
	/**
	 * The same 4096-sample array goes to VolumeWatcher and RecordingTask, so the watcher measures
	 * whatever the recording thread last read; if the mic cannot be opened, no thread starts.
	 */
	protected void recordPitchShifted(final Creature callback, final GameController context){
		final SoundTouch touch = new SoundTouch();
		touch.setChannels(1);
		touch.setSampleRate(sampleRate);
		touch.setPitch(1.8f);
		final short[] data = new short[4096];
		if(micRecorder == null) 
			try {
				micRecorder = Gdx.audio.newAudioRecorder(sampleRate, true);
			} catch (Exception e) {
				micRecorder = null;
				return;
			}
		final Runnable onStart = new VolumeWatcher(this, data);
		final RecordingTask record = new RecordingTask(this, 
			data, onStart, touch,
			context, callback);
		new Thread(record).start();
	}
	protected void playRecording(){
		// Plays only when no device is open and a clip exists; the device is disposed straight
		// after writing, so the next call can open a fresh one.
		if (playbackDevice == null && pcm != null) {
			try{
				playbackDevice = Gdx.audio.newAudioDevice(sampleRate, true);
			}catch(Exception e){
				playbackDevice = null;
				return;
			}
			playbackDevice.writeSamples(pcm, 0, pcm.length);
			stopPlayback();
		}
	}
	/**
	 * Needs byteBuffer from a finished RecordingTask; its samples follow the 44-byte header, and
	 * pcm is cleared afterwards, so a later playRecording does nothing.
	 */
	protected void saveWav(String filePath){
		byte [] data = new byte[byteBuffer.capacity() + 44];
	    writeWavHeader(data, 1, 16, byteBuffer.capacity());
	    byteBuffer.get(data, 44, byteBuffer.capacity());
	    Storage.writeBytes(data, filePath+".wav", true);
	    pcm = null;
	}
	// dataSize is the length of the sample data in bytes
	private void writeWavHeader(byte[] d, int channels, int bits, int dataSize){
		int size = dataSize + 36;
		// Byte rate for the mono 16-bit file saveWav writes: 11025 * 1 * 16 / 8 = 22050.
		int rate = sampleRate *channels * bits / 8;
		d[0] = 'R';
        d[1] = 'I';
        d[2] = 'F';
        d[3] = 'F';
        d[4] = (byte) (size & 0xff);
        d[5] = (byte) ((size >> 8) & 0xff);
        d[6] = (byte) ((size >> 16) & 0xff);
        d[7] = (byte) ((size >> 24) & 0xff);
        d[8] = 'W';
        d[9] = 'A';
        d[10] = 'V';
        d[11] = 'E';
        d[12] = 'f';
        d[13] = 'm';
        d[14] = 't';
        d[15] = ' ';
        d[16] = 16;
        d[17] = 0;
        d[18] = 0;
        d[19] = 0;
        d[20] = 1; //PCM
        d[21] = 0;
        d[22] = (byte) channels;
        d[23] = 0;
        // Only two bytes of sampleRate are written, which is enough because 11025 fits in 16 bits.
        d[24] = (byte) (sampleRate & 0xff);
        d[25] = (byte) ((sampleRate >> 8) & 0xff);
        d[26] = 0;
        d[27] = 0;
        d[28] = (byte) (rate & 0xff);
        d[29] = (byte) ((rate >> 8) & 0xff);
        d[30] = (byte) ((rate >> 16) & 0xff);
        d[31] = (byte) ((rate >> 24) & 0xff);
        // Block align: 1 * 16 / 8 = 2 bytes per sample frame.
        d[32] = (byte) (channels * bits / 8);
        d[33] = 0;
        d[34] = (byte) bits;
        d[35] = 0;
        d[36] = 'd';
        d[37] = 'a';
        d[38] = 't';
        d[39] = 'a';
        d[40] = (byte) (dataSize & 0xff);
        d[41] = (byte) ((dataSize >> 8) & 0xff);
        d[42] = (byte) ((dataSize >> 16) & 0xff);
        d[43] = (byte) ((dataSize >> 24) & 0xff);
	}
	protected void startVoiceDetection(GameController context){
		final short[] data = new short[4096];
		if(micRecorder == null) 
			try {
				micRecorder = Gdx.audio.newAudioRecorder(sampleRate, true);
			} catch (Exception e) {
				micRecorder = null;
				return;
			}
		// Set before the thread starts, because NoiseMonitor's loop exits as soon as it reads
		// false.
		voiceActive = true;
		final NoiseMonitor monitor = new NoiseMonitor(this, data, context);
		new Thread(monitor).start();
	}
	protected void stopRecording(){
		voiceActive = false;
		recording = false;
		if(micRecorder != null)
			micRecorder.dispose();
		micRecorder = null;
	}
	protected void stopPlayback() {
		if(playbackDevice != null)
			playbackDevice.dispose();
		playbackDevice = null;
	}
	protected void releaseAll(){
		stopRecording();
		stopPlayback();
	}
	public AudioRecorder(){
	}
}
