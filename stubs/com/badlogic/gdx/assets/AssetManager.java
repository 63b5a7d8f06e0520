// Stand-in for libGDX's AssetManager: loads each queued path (internal file) into the Sound/Music type asked for.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import java.util.*;

public class AssetManager {
	private final Map<String, Class<?>> queued = new LinkedHashMap<>();
	private final Map<String, Object> loaded = new HashMap<>();

	public synchronized void load(String path, Class<?> type) { queued.putIfAbsent(path, type); }

	public synchronized boolean update() { // loads the next queued asset; true when all are loaded
		for (Map.Entry<String, Class<?>> q : queued.entrySet())
			if (!loaded.containsKey(q.getKey())) {
				try {
					// Each asset is built synchronously on the calling thread through its type's
					// FileHandle constructor; libGDX runs a loader for each type, partly in the
					// background.
					loaded.put(q.getKey(), q.getValue().getConstructor(com.badlogic.gdx.files.FileHandle.class).newInstance(Gdx.files.internal(q.getKey())));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Couldn't load asset: " + q.getKey(), e.getCause() != null ? e.getCause() : e);
				}
				break;
			}
		return loaded.size() == queued.size();
	}

	public synchronized void finishLoading() { while (!update()); }
	public synchronized boolean isLoaded(String path) { return loaded.containsKey(path); }

	public synchronized <T> T get(String path, Class<T> type) {
		Object o = loaded.get(path);
		if (o == null) throw new RuntimeException("Asset not loaded: " + path);
		return type.cast(o);
	}

	public synchronized float getProgress() { return queued.isEmpty() ? 1 : loaded.size() / (float) queued.size(); }

	public synchronized void reload() { // loads every queued asset again
		loaded.clear();
		finishLoading();
	}

	public synchronized void dispose() {
		// libGDX also disposes each loaded asset; this stub only forgets them.
		queued.clear();
		loaded.clear();
	}
}
