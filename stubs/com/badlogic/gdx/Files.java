// Stand-in for libGDX's Files (Gdx.files): internal = Android assets, external/local = the app's storage dirs.
package com.badlogic.gdx;

import android.content.Context;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class Files {
	private final Context context;

	public Files(Context context) { this.context = context; }

	public FileHandle internal(String path) { return new FileHandle(path, null, context.getAssets()); }
	public FileHandle external(String path) { return new FileHandle(path, new File(context.getExternalFilesDir(null), path), null); }
	public FileHandle local(String path) { return new FileHandle(path, new File(context.getFilesDir(), path), null); }
	/**
	 * Checks only for a non-null external files dir; libGDX checks for mounted storage.
	 */
	public boolean isExternalStorageAvailable() { return context.getExternalFilesDir(null) != null; }
	public boolean isLocalStorageAvailable() { return true; }
}
