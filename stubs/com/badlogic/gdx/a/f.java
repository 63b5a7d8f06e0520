// Stand-in for libGDX's AssetManager under its obfuscated name: loads each queued path (internal file) into the Sound/Music type asked for.
package com.badlogic.gdx.a;

import com.badlogic.gdx.Gdx;
import java.util.*;

public class f {
	private final Map<String, Class<?>> queued = new LinkedHashMap<>();
	private final Map<String, Object> loaded = new HashMap<>();

	public synchronized void b(String path, Class<?> type) { queued.putIfAbsent(path, type); } // load

	public synchronized boolean update() { // loads the next queued asset; true when all are loaded
		for (Map.Entry<String, Class<?>> q : queued.entrySet())
			if (!loaded.containsKey(q.getKey())) {
				try {
					loaded.put(q.getKey(), q.getValue().getConstructor(com.badlogic.gdx.b.a_2.class).newInstance(Gdx.files.b(q.getKey())));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Couldn't load asset: " + q.getKey(), e.getCause() != null ? e.getCause() : e);
				}
				break;
			}
		return loaded.size() == queued.size();
	}

	public synchronized void b() { while (!update()); } // finishLoading
	public synchronized boolean b(String path) { return loaded.containsKey(path); } // isLoaded

	public synchronized <T> T a(String path, Class<T> type) { // get
		Object o = loaded.get(path);
		if (o == null) throw new RuntimeException("Asset not loaded: " + path);
		return type.cast(o);
	}

	public synchronized float getProgress() { return queued.isEmpty() ? 1 : loaded.size() / (float) queued.size(); }

	public synchronized void reload() { // loads every queued asset again
		loaded.clear();
		b();
	}

	public synchronized void d() { // dispose
		queued.clear();
		loaded.clear();
	}
}
