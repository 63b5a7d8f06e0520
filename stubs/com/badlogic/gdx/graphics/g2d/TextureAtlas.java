// Stand-in for libGDX's TextureAtlas: reads the .atlas text file and its page images' sizes.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;
import java.util.List;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public final String name;
		public int index = -1;
		public boolean rotate;

		public AtlasRegion(Texture page, String name) {
			super(page, 0, 0, 0, 0);
			this.name = name;
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<>();
	private final List<Texture> pages = new ArrayList<>();

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		AtlasRegion r = null;
		boolean newPage = true;
		for (String line : packFile.readString().split("\r?\n")) {
			String l = line.trim();
			if (l.isEmpty()) { newPage = true; continue; }
			int colon = l.indexOf(':');
			if (newPage) { // page image name, then its format/filter/repeat lines
				pages.add(page = new Texture(packFile.sibling(l)));
				newPage = false;
				r = null;
			} else if (colon < 0) {
				regions.add(r = new AtlasRegion(page, l));
			} else if (r != null) {
				String key = l.substring(0, colon).trim();
				String[] val = l.substring(colon + 1).split(",");
				int[] n = new int[val.length];
				// A value that isn't an integer becomes 0 here, whereas libGDX fails while reading
				// such a pack file.
				for (int i = 0; i < val.length; i++)
					try { n[i] = Integer.parseInt(val[i].trim()); } catch (NumberFormatException e) {}
				// Only these keys are read; orig, offset and split are skipped, so AtlasRegion
				// lacks libGDX's original size and offsets.
				switch (key) {
					case "rotate": r.rotate = !val[0].trim().equals("false"); break;
					case "xy": r.set(n[0], n[1], r.regionWidth, r.regionHeight); break;
					case "size": r.set(r.regionX, r.regionY, n[0], n[1]); break;
					case "bounds": r.set(n[0], n[1], n[2], n[3]); break;
					case "index": r.index = n[0]; break;
				}
			}
		}
		for (AtlasRegion a : regions) if (a.rotate) a.set(a.regionX, a.regionY, a.regionHeight, a.regionWidth);
		regions.sort((x, y) -> Integer.compare(x.index, y.index)); // stable: file order within an index
	}

	public AtlasRegion findRegion(String name) { // the first region of that name
		for (AtlasRegion r : regions) if (r.name.equals(name)) return r;
		return null;
	}

	public Array findRegions(String name) { // in index order
		Array found = new Array();
		for (AtlasRegion r : regions) if (r.name.equals(name)) found.add(r);
		return found;
	}

	public void dispose() { for (Texture p : pages) p.dispose(); }
}
