// Stand-in for libGDX's TextureAtlas (real name): t with the real-named result types.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas extends t {
	public static class AtlasRegion extends v {
		public final String name;
		public int index = -1;
		public boolean rotate;

		public AtlasRegion(Texture page, String name) {
			super(page, 0, 0, 0, 0);
			this.name = name;
		}
	}

	public TextureAtlas(FileHandle packFile) { super(packFile); }

	@Override public AtlasRegion a(String name) { return (AtlasRegion) super.a(name); }

	@Override public Array b(String name) { return (Array) super.b(name); }
}
