package com.dravezo.funtom;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Field names don't match the Creature fields they hold; applyTo must write each back to the field
 * it was read from.
 */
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
		// Arrays and the map are held by reference, so Creature changes before serialization show
		// up here.
		scores = c.attributes;
		width = c.baseScale;
		height = c.sizeFactor;
		gravityScale = c.lifetime;
		ambient = c.color;
		ballColor = c.halo.color;
		// Needs at least one segment; every restored segment shares these two colours from segment
		// 0.
		leftColor = c.segments[0].strokeColor;
		rightColor = c.segments[0].fillColor;
		margin = c.bodyRatio;
		spacing = c.bias;
		level = c.partCount;
		reach = c.spread;
		speed = c.stretch;
		mode = c.id;
		steps = c.serverId;
		
		if (c.name.length() != 0) {
			label = c.name;
		}

		palette = c.stats;
		mass = c.stage;
		lives = c.hits;
		order = c.counts;
		startTime = c.startTime;
		endTime = c.lastRest;
		ratio = c.timer;
		
		blobCount = c.segments.length;
		blobColors = new float[blobCount][4];
		blobPalettes = new float[blobCount][4];
		blobOutlines = new float[blobCount][4];
		blobWidths = new float[blobCount];
		blobHeights = new float[blobCount];
		
		for (int i=0; i < blobCount; i++) {
			blobColors[i] = c.segments[i].tint;
			blobPalettes[i] = c.tint;
			blobOutlines[i] = c.color;
			blobWidths[i] = c.segments[i].width;
			blobHeights[i] = c.segments[i].height;
		}
		
		soundOn = c.dead;
		visible = c.finished;
		paused = c.charging;
	}
	
	protected void applyTo(Creature b) {
		
		b.finished = visible;
		
		b.attributes = scores;
		b.baseScale = width;
		b.sizeFactor = height;
		b.lifetime = gravityScale;
		b.color = ambient;
		b.bodyRatio = margin;
		b.bias = spacing;
		b.partCount = level;
		b.spread = reach;
		b.stretch = speed;
		b.id = mode;
		b.serverId = steps;
		b.name = label;

		b.stats = palette;
		b.stage = mass;
		b.hits = lives;
		b.counts = order;
		b.startTime = startTime;
		b.lastRest = endTime;
		b.timer = ratio;
		
		b.segments = new BlobBody[blobCount];
		for (int i=0; i < blobCount; i++) {
			b.segments[i] = new BlobBody(b.scale, b.tint, b.color);
			
			b.segments[i].tint = blobColors[i];
			b.segments[i].strokeColor = leftColor;
			b.segments[i].fillColor = rightColor;
			
			// Only a fill differing from tint gets setFillPalette, which also sets the outline to
			// 2 × unitScale.
			if (!sameValues(b.tint, b.segments[i].fillColor)) {
				b.segments[i].setFillPalette(rightColor);
			}
			
			// Saved size must be in place before setSpring, setOffset and buildMesh, which derive
			// from width and height.
			b.segments[i].width = blobWidths[i];
			b.segments[i].height = blobHeights[i];
			
			b.segments[i].setSpring( 1f );
			b.segments[i].setOffset( 1f, 1f );
			b.segments[i].buildVertices();
		}
		
		// Only 1 to 3 segments get positions; others keep position null. e.g. three widths of 30
		// with reach 5 give -35, 0, 35.
		switch (blobCount) {
			case 3:
				b.segments[1].setPosition(0f);
				b.segments[0].setPosition(- (b.segments[0].width + b.segments[1].width) / 2f - reach);
				b.segments[2].setPosition((b.segments[2].width + b.segments[1].width) / 2f + reach);
				break;
			case 2:
				b.segments[0].setPosition(- (b.segments[0].width + reach) / 2f);
				b.segments[1].setPosition((b.segments[1].width + reach) / 2f);
				break;
			case 1:
				b.segments[0].setPosition(0f);
				break;
		}
		
		// The halo comes back at shape 1 from its constructor; only its colour is restored.
		b.halo = new PlayerBody(b.baseScale, b.scale, b.tint);
		
		if (!sameValues(b.tint, ballColor)) {
			b.halo.setPalette(ballColor);
		}
		
		b.dead = soundOn;
		b.charging = paused;
		b.update();
		
	}
	
	private boolean sameValues(float[] a, float[] b) {
		// Only a's length is checked, so b must be at least as long.
		final int n = a.length;
		for (int i=0; i<n; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}
	

}
