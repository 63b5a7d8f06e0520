package com.dravezo.funtom;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * File storage helpers.
 */
public class Storage {
	
	/**
	 * Opens the file in the storage chosen by the flag if available, or in the other storage otherwise.
	 * @param pathName the full path of the file
	 * @param activated which type of memory storage to use first
	 * @return the opened handle, null if no storage is available
	 */
	protected static FileHandle openFile(String pathName, boolean activated) {
		// Falls back to the second storage when the flag is false or the first one is unavailable.
		// Returns null only when neither is available.
		if(activated && Gdx.files.isExternalStorageAvailable())
			return Gdx.files.external(pathName);
		else if(Gdx.files.isLocalStorageAvailable())
			return Gdx.files.local(pathName);
		return null;
	}
	
	/**
	 * Stores a byte array in a file, and overwrites if exists.
	 * @param bytes the information in bytes to be saved
	 * @param pathName the full path of the file
	 * @param activated which type of memory storage to use first
	 */
	protected static void writeBytes(byte[] bytes, String pathName, boolean activated) {	
		FileHandle fileHandle = openFile(pathName, activated);
		// Without any storage nothing is written and no error is raised.
		if(fileHandle!=null) fileHandle.writeBytes(bytes, false);
	}

	/**
	 * Serializes the passed object and stores it in a file.
	 * Please note all the internal objects MUST be serializable
	 * @param serializableObject the object to be serialized
	 * @param pathName the full path of the file
	 */
	protected static void writeObject(Object serializableObject, String pathName) {
		// Always prefers the first storage, unlike writeBytes, which takes the flag.
		FileHandle fileHandle = openFile(pathName, true);
		if(fileHandle!=null) {
			try {
				ObjectOutputStream oos;
				java.io.OutputStream out = fileHandle.write(false);
				try {
					oos = new ObjectOutputStream(out);
					oos.writeObject(serializableObject);
					oos.close();
				} finally {
					// A failed write skips oos.close(); the file is closed all the same.
					out.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the serialized object stored in a file.
	 * @param pathName the full path of the file
	 * @return the read object, null if it does not exist or cannot be read
	 */
	protected static Object readObject(String pathName) {
		Object serializableObject = null;
		FileHandle fileHandle = openFile(pathName, true);
		// Reads only when exists() on the handle passes. Otherwise null is returned.
		if(fileHandle!=null && fileHandle.exists()) {
			try {
				ObjectInputStream ois;
				java.io.InputStream in = fileHandle.read();
				try {
					ois = new ObjectInputStream(in);
					serializableObject = ois.readObject();
					ois.close();	
				} finally {
					// A failed read skips ois.close(); the file is closed all the same.
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// null stands for a missing file, a failed read or a stored null alike.
		return serializableObject;
	}
	
	/**
	 * Passes the file at the given path, together with the image, to the graphics library.
	 * @param path the full path of the image
	 * @param texture the image
	 */
	protected static void savePixmap(String path, Pixmap texture) {
		FileHandle fileHandle = openFile(path, true);
		// Skipped without notice when no storage is available.
		if(fileHandle!=null) PixmapIO.writePNG(fileHandle, texture);
	}
}
