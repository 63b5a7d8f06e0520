/*
 * Holds the mouth's shape and colour. A scaled preset triple sets swayX, swayY and swayZ, and
 * buildMesh joins two parabolas, bowed by swayY and swayZ, into a textured strip. Tweens change
 * the sway values directly, so buildMesh must run again before they show. The colour setters also
 * switch height between 2 and 3 times size.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class PlayerBody {
	
	protected float scale;
	protected float size;
	
	protected float[] meshVertices;
	
	protected float[] color;
	
	Vector2 offset;
	Vector2 restOffset;
	
	protected final float[] presetFirst = {6f, 0f, 0f};
	protected final float[] presetSecond = {15f, -6f, -6f};
	protected final float[] presetThird = {8f, 8f, -8f};
	protected final float[] presetFourth = {10f, 4f, 4f};
	
	protected float swayX;
	protected float swayY;
	protected float swayZ;
	
	private final float baseWidth = 20f;
	private final float baseHeight = 20f;
	protected float height;
	
	int shape = 1;
	protected float angle = 0f;
	
	public PlayerBody(float s, float u, float[] c) {

		scale = s;
		size = u;
		
		color = new float[4];
		color = c.clone();
		
		height = 2f * size;
		
		// The rest point sits 50 × scale below the origin; restOffset is a separate copy that
		// release returns to.
		offset = new Vector2(0f, -50f * scale);
		restOffset = new Vector2( offset );
		
		setPreset(shape);
		buildMesh();
	}
	
	protected void setColor(Color c) {
		color[0] = c.r;
		color[1] = c.g;
		color[2] = c.b;
		color[3] = c.a;
		// A full palette sets height to 3 × size; only applyColor brings it back to 2 × size.
		height = 3f * size;
	}
	
	protected void setPalette(float[] c) {
		color = c.clone();
		height = 3f * size;
	}
	
	protected void applyColor(float[] c) {
		color = c.clone();
		height = 2f * size;
	}
	
	/**
	 * A choice outside 1–4 still sets shape but leaves the sway values unchanged.
	 */
	protected void setPreset(int choice) {
		shape = choice;
		switch (choice) {
			case 1:
				applyPreset(presetFirst);
				break;
			case 2:
				applyPreset(presetSecond);
				break;
			case 3:
				applyPreset(presetThird);
				break;
			case 4:
				applyPreset(presetFourth);
				break;
		}
	}
	
	/**
	 * Returns a scaled copy equal to what applyPreset stores, so tweening to it restores the
	 * preset. Outside 1–4, p stays null and the scaling throws NullPointerException.
	 */
	protected float[] getPreset(int choice) {
		float[] p = null;
		switch (choice) {
			case 1:
				p = presetFirst.clone();
				break;
			case 2:
				p = presetSecond.clone();
				break;
			case 3:
				p = presetThird.clone();
				break;
			case 4:
				p = presetFourth.clone();
				break;
		}
		
		p[0] *= scale;
		p[1] *= scale;
		p[2] *= scale;
		
		return p;
	}
	
	private void applyPreset(float[] prstValues) {
		// values are effectively coordinates for setting up meshes
		swayX = prstValues[0] * scale;
		swayY = prstValues[1] * scale;
		swayZ = prstValues[2] * scale;
	}
	
	protected void buildMesh() {
		// Example: preset 1 with scale 1 gives swayX 6, so the first curve spans x −6 × size to 6
		// × size and the second runs back.
		float[] path = PathCurves.parabolaPoints(- swayX * size, 0f, swayX * size, 0f, 12, swayY * size);
		path = PathCurves.joinPaths(path,
				PathCurves.parabolaPoints(swayX * size, 0f, - swayX * size, 0f, 12, swayZ * size), 1);
		
		meshVertices = buildStrip(path, 0, 0);
	}
	
	protected void applyForce(float x, float y, Vector2 position) {
		offset.set(restOffset);
		offset.add(position);
		offset.sub(x, y);
		offset.limit( -10f * GameScreen3.scaleY );
		offset.add(restOffset);
	}
	
	protected void release() {
		offset.set(restOffset);
	}
	
	
	/** Converts x and y coordinates (stored in 'v') 
	 * into vertices with texture coordinates, led by a centre vertex **/
	protected float[] buildStrip(float[] v, int first, int lateChop) {
		int lastVertex = (v.length / 2) - lateChop;
		float[] mesh = new float[(lastVertex - first + 1) * 4];
		
		mesh[0] = 0f;
		// The centre vertex sits at depth swayZ × size. The other vertices divide by the fixed
		// 20-unit base, so x 10 gives u 0.
		mesh[1] = swayZ * size;
		mesh[2] = 0.5f;
		mesh[3] = 0.5f;
		
		for (int i=first+0; i<lastVertex; i++) {
			mesh[(i-first)*4 + 4] = v[i*2];
			mesh[(i-first)*4 + 5] = v[i*2 + 1];
			
			mesh[(i-first)*4 + 6] = 0.5f - v[i*2] / (baseWidth);	// add to x-midline
			mesh[(i-first)*4 + 7] = 0.5f + v[i*2 + 1] / (baseHeight);	// add to y-baseline
		}
		
		return mesh;
	}
}
