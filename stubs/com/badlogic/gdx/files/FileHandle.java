// Stand-in for libGDX's FileHandle (real name); all behaviour is in com.badlogic.gdx.b.a_2.
package com.badlogic.gdx.files;

import java.io.*;

public class FileHandle extends com.badlogic.gdx.b.a_2 {
	public FileHandle(String path, File file, android.content.res.AssetManager assets) { super(path, file, assets); }

	public OutputStream a(boolean append) { return write(append); }
	public InputStream b() { return read(); }

	public void writeBytes(byte[] bytes, boolean append) {
		try (OutputStream out = write(append)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}
}
