// Stand-in for libGDX's FileHandle: a file in the Android assets (internal) or on disk.
package com.badlogic.gdx.files;

import java.io.*;

public class FileHandle {
	protected final String path;
	protected final File file; // null: internal, read from assets
	protected final android.content.res.AssetManager assets;

	public FileHandle(String path, File file, android.content.res.AssetManager assets) {
		this.path = path;
		this.file = file;
		this.assets = assets;
	}

	public InputStream read() {
		try {
			return file == null ? assets.open(path) : new FileInputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	/**
	 * Always decodes as UTF-8; libGDX's readString() uses the platform default charset.
	 */
	public String readString() { return new String(readBytes(), java.nio.charset.StandardCharsets.UTF_8); }

	public OutputStream write(boolean append) {
		if (file == null) throw new RuntimeException("Cannot write to an internal file: " + path);
		try {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			return new FileOutputStream(file, append);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}

	public boolean exists() {
		if (file != null) return file.exists();
		try {
			assets.open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public long length() {
		if (file != null) return file.length();
		return exists() ? readBytes().length : 0;
	}

	public FileHandle sibling(String name) {
		String p = path.lastIndexOf('/') < 0 ? name : path.substring(0, path.lastIndexOf('/') + 1) + name;
		return new FileHandle(p, file == null ? null : new File(file.getParentFile(), name), assets);
	}

	public String path() { return path; }

	public void writeBytes(byte[] bytes, boolean append) {
		try (OutputStream out = write(append)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}
}
