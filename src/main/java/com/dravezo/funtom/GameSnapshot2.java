/*
 * Serializable copy of a creature's state: the constructor reads fields from a Creature, and
 * applyTo writes them back. Arrays are kept as references, not copies. Blob geometry is
 * regenerated rather than stored: applyTo restores each blob's width and height, then re-derives
 * springK, offsets and vertices, and lays the blobs out again by count.
 */
package com.dravezo.funtom;

import java.io.Serializable;
import java.util.TreeMap;

public class GameSnapshot2 implements Serializable {
	
	private TreeMap scores;
	private float width;
	private float height;
	private float gravityScale;
	private float[] ambient = new float[4];
	private float[] ballColor = new float[4];
	private float[] leftColor = new float[4];
	private float[] rightColor = new float[4];
	private float margin;
	private float spacing;
	private int level;
	private float reach;
	private float speed;
	private int mode;
	private int steps;
	private String label = "";
	private float[] palette;
	private int mass;
	private int lives;
	private int[] order;
	private long startTime;
	private long endTime;
	private float ratio;
	private float[][] blobColors;
	private float[][] blobPalettes;
	private float[][] blobOutlines;
	private float[] blobWidths;
	private float[] blobHeights;
	private int blobCount;
	private boolean soundOn;
	private boolean paused;
	private boolean visible;
	
	
	public GameSnapshot2(Creature c) {
		scores = c.attributes;
		width = c.size;
		height = c.height;
		gravityScale = c.life;
		ambient = c.color;
		ballColor = c.mouth.color;
		leftColor = c.eyes[0].strokeColor;
		rightColor = c.eyes[0].fillColor;
		margin = c.slenderness;
		spacing = c.fatness;
		level = c.feet;
		reach = c.eyeSpacing;
		speed = c.voicePitch;
		mode = c.price;
		steps = c.serverId;
		
		if (c.name.length() != 0) {
			label = c.name;
		}

		palette = c.stats;
		mass = c.level;
		lives = c.points;
		order = c.counts;
		startTime = c.startTime;
		endTime = c.lastRest;
		ratio = c.timer;
		
		// Every index of blobPalettes and blobOutlines holds the same creature-wide tint and color
		// arrays; only tint, width and height differ per blob.
		blobCount = c.eyes.length;
		blobColors = new float[blobCount][4];
		blobPalettes = new float[blobCount][4];
		blobOutlines = new float[blobCount][4];
		blobWidths = new float[blobCount];
		blobHeights = new float[blobCount];
		
		for (int i=0; i < blobCount; i++) {
			blobColors[i] = c.eyes[i].tint;
			blobPalettes[i] = c.tint;
			blobOutlines[i] = c.color;
			blobWidths[i] = c.eyes[i].width;
			blobHeights[i] = c.eyes[i].height;
		}
		
		soundOn = c.dead;
		visible = c.finished;
		paused = c.charging;
	}
	
	protected void applyTo(Creature b) {
		
		b.finished = visible;
		
		b.attributes = scores;
		b.size = width;
		b.height = height;
		b.life = gravityScale;
		b.color = ambient;
		b.slenderness = margin;
		b.fatness = spacing;
		b.feet = level;
		b.eyeSpacing = reach;
		b.voicePitch = speed;
		b.price = mode;
		b.serverId = steps;
		b.name = label;

		b.stats = palette;
		b.level = mass;
		b.points = lives;
		b.counts = order;
		b.startTime = startTime;
		b.lastRest = endTime;
		b.timer = ratio;
		
		// Each new BlobBody rolls a random shape, which is then overwritten. setSpring, setOffset
		// and buildVertices must follow so that springK, the offsets and the mesh match the
		// restored size.
		b.eyes = new BlobBody[blobCount];
		for (int i=0; i < blobCount; i++) {
			b.eyes[i] = new BlobBody(b.scale, b.tint, b.color);
			
			b.eyes[i].tint = blobColors[i];
			b.eyes[i].strokeColor = leftColor;
			b.eyes[i].fillColor = rightColor;
			
			// setFillPalette also sets outlineWidth to 2 × unitScale, so it runs only when the
			// fill differs from the creature tint.
			if (!sameValues(b.tint, b.eyes[i].fillColor)) {
				b.eyes[i].setFillPalette(rightColor);
			}
			
			b.eyes[i].width = blobWidths[i];
			b.eyes[i].height = blobHeights[i];
			
			b.eyes[i].setSpring( 1f );
			b.eyes[i].setOffset( 1f, 1f );
			b.eyes[i].buildVertices();
		}
		
		// Example: three blobs of width 30 with reach 10 sit at −40, 0 and 40. Counts other than
		// 1, 2 or 3 leave positions unset.
		switch (blobCount) {
			case 3:
				b.eyes[1].setPosition(0f);
				b.eyes[0].setPosition(- (b.eyes[0].width + b.eyes[1].width) / 2f - reach);
				b.eyes[2].setPosition((b.eyes[2].width + b.eyes[1].width) / 2f + reach);
				break;
			case 2:
				b.eyes[0].setPosition(- (b.eyes[0].width + reach) / 2f);
				b.eyes[1].setPosition((b.eyes[1].width + reach) / 2f);
				break;
			case 1:
				b.eyes[0].setPosition(0f);
				break;
		}
		
		// The mouth comes back at shape 1 from its constructor; only its colour is restored.
		b.mouth = new PlayerBody(b.size, b.scale, b.tint);
		
		// setPalette also raises the mouth height to 3 × size, so it runs only for a colour that
		// differs from the tint.
		if (!sameValues(b.tint, ballColor)) {
			b.mouth.setPalette(ballColor);
		}
		
		b.dead = soundOn;
		b.charging = paused;
		b.update();
		
	}
	
	/**
	 * Compares over a's length, so b must be at least as long; two empty arrays return true.
	 */
	private boolean sameValues(float[] a, float[] b) {
		final int n = a.length;
		for (int i=0; i<n; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}
	

}
