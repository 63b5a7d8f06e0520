// Stand-in for libGDX's Music: holds its file's bytes; playing lasts the file's length.
package com.badlogic.gdx.audio;

public class Music {
	public final byte[] data;
	public final long millis; // length read from the Ogg or WAV header, 0 if unknown
	public volatile boolean looping, playing;
	private volatile long start;

	public Music(com.badlogic.gdx.files.FileHandle file) {
		data = file.readBytes();
		millis = length(data);
	}

	public void setLooping(boolean loop) { looping = loop; }
	/**
	 * Each play() times the file from the start again, where libGDX resumes from the point of
	 * pause().
	 */
	public void play() { playing = true; start = System.currentTimeMillis(); }
	public void pause() { playing = false; }
	/**
	 * The volume is ignored and nothing is ever heard.
	 */
	public void setVolume(float v) {}
	public boolean isPlaying() { return playing && (looping || System.currentTimeMillis() - start < millis); }

	private static long length(byte[] d) {
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(d).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		String s = new String(d, java.nio.charset.StandardCharsets.ISO_8859_1);
		if (s.startsWith("RIFF") && d.length > 44) return (d.length - 44) * 1000L / Math.max(1, b.getInt(28));
		int id = s.indexOf("\1vorbis"), page = s.lastIndexOf("OggS");
		if (id < 0 || page < 0 || page + 14 > d.length) return 0;
		return b.getLong(page + 6) * 1000L / Math.max(1, b.getInt(id + 12));
	}
}
