// Stand-in for libGDX's BitmapFont: the font file is a TrueType font,
// measured with java.awt at 24 px times the scale; drawn strings are kept per frame instead of drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapFont {
	public static class TextBounds { public float width, height; }

	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	private static List<String> current = new ArrayList<>(), last = new ArrayList<>();
	private final Font font;
	private Font scaled;
	private float capHeight;

	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		try (InputStream in = fontFile.read()) {
			font = Font.createFont(Font.TRUETYPE_FONT, in);
		} catch (Exception e) {
			throw new RuntimeException("Error loading font file: " + fontFile.path(), e);
		}
		setScale(1f);
	}

	/** The strings drawn in the last completed frame, in drawing order. */
	public static synchronized List<String> lastFrame() { return new ArrayList<>(last); }

	/** Ends a frame: what was drawn since the previous call becomes lastFrame(). */
	public static synchronized void endFrame() {
		last = current;
		current = new ArrayList<>();
	}

	private static synchronized void record(String str) { current.add(str); }

	/**
	 * Both setColor forms ignore the colour, whereas libGDX tints later text with it.
	 */
	public void setColor(Color color) {}
	public void setColor(float r, float g, float b, float a) {}

	public void setScale(float scale) {
		scaled = font.deriveFont(24 * scale);
		capHeight = (float) scaled.createGlyphVector(FRC, "H").getVisualBounds().getHeight();
	}

	public TextBounds getBounds(String str) {
		TextBounds bounds = new TextBounds();
		bounds.width = (float) scaled.getStringBounds(str, FRC).getWidth();
		bounds.height = capHeight;
		return bounds;
	}

	public void draw(SpriteBatch batch, String str, float x, float y) { record(str); }
	public void drawMultiLine(SpriteBatch batch, String str, float x, float y) { record(str); }
	/**
	 * The whole string is recorded once with no breaking at wrapWidth, whereas libGDX splits it
	 * into lines.
	 */
	public void drawWrapped(SpriteBatch batch, String str, float x, float y, float wrapWidth) { record(str); }

	public void dispose() {}
}
