/*
 * Builds one randomly sized elliptical blob. The constructor picks a random tint and size, derives
 * springK and resting offsets from that size, then builds a textured fan mesh and an outline from
 * ShapeCurves point lists. The mesh's texture coordinates are laid out around an anchor that
 * updateAnchor moves and centerAnchor resets, so buildVertices must run again before new offsets
 * or a moved anchor show.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class BlobBody {
	
	protected float unitScale;
	
	float[] outlineVerts;		// x-y pairs for an outline
	float[] fillVerts;	// x-y, u-v pairs for texturing
	
	protected float[] tint;
	protected float[] fillColor;
	protected float[] strokeColor;
	
	Vector2 position;
	Vector2 startPosition;
	
	float width;
	float height;		// central dimensions of ellipse
	protected float offsetX;
	protected float offsetY;
	
	protected float springK;
	protected float halfWidth;	// resting offsets the shake returns to
	protected float halfHeight;
	
	private float anchorX;		// texture coordinates of the centre vertex
	private float anchorY;
	
	float spin = 0f;
	
	/**
	 * Reads GameScreen3.scaleX when each blob is created, so that static must hold its value
	 * before any blob is constructed.
	 */
	final float radius = (24f + (4f * GameScreen3.scaleX));
	
	protected float outlineWidth = 1f;
	
	public BlobBody(float s, float[] fC, float[] sC) {

		unitScale = s;
		
		tint = new float[4];

		fillColor = new float[4];
		strokeColor = new float[4];
		fillColor = fC.clone();
		strokeColor = sC.clone();
		
		// Centring the anchor here means the first mesh gets 0.5, 0.5 as its centre texture
		// coordinate.
		centerAnchor();
		
		// randomizeShape must come before setSpring and setOffset, which read width and height;
		// buildVertices needs all three.
		randomizeShape();
		setSpring(1f);
		setOffset(1f, 1f);
		
		buildVertices();
	}
	
	/**
	 * startPosition is a separate copy, so drags that change position leave the rest point alone;
	 * y always starts at 0.
	 */
	protected void setPosition(float x) {
		position = new Vector2(x, 0);
		startPosition = new Vector2(position);
	}
	
	protected void setSpring(float spring) {
		// Example: width 30, spring 1 and unitScale 2 give 30 × 1 × 2 × 0.6 = 36, the divisor
		// buildMesh uses for texture coordinates.
		springK = (width * spring) * unitScale * 0.6f;
	}
	
	protected void setFillPalette(float[] fC) {
		fillColor = fC.clone();
		outlineWidth = 2f * unitScale;
	}
	
	protected void setColor(Color c) {
		fillColor[0] = c.r;
		fillColor[1] = c.g;
		fillColor[2] = c.b;
		fillColor[3] = c.a;
		outlineWidth = 2f * unitScale;
	}
	
	protected void setAccentColor(Color c) {
		strokeColor[0] = c.r;
		strokeColor[1] = c.g;
		strokeColor[2] = c.b;
		strokeColor[3] = c.a;
	}
	
	protected void applyColors(float[] fC, float[] sC) {
		fillColor = fC.clone();
		strokeColor = sC.clone();
		outlineWidth = 1f;
	}
	
	/**
	 * Negative factors leave the previous offsets in place. halfWidth and halfHeight keep the
	 * resting values the shake returns to, while the accessor tweens offsetX and offsetY; with
	 * height 40 and factors 1, 1 all four become 20.
	 */
	protected void setOffset(float pL, float pR) {
		if (pL >= 0 && pR >= 0) {
			halfHeight = offsetY = height / 2f * pL;
			halfWidth = offsetX = height / 2f * pR;
		}
	}
	
	protected void setSpin(float d) {
		spin = d;
	}
	
	protected void buildVertices() {
		fillVerts = buildMesh(ShapeCurves.buildEllipseBand(width*unitScale/2f, offsetX*unitScale, offsetY*unitScale, radius),
				 0, 0, anchorX, anchorY);
		outlineVerts = buildOutline(ShapeCurves.buildEllipse(width*unitScale/2f, height*unitScale/2f, radius), 0, 0);
	}
	
	protected void updateAnchor(float ticksTip, float ticksTail, Vector2 start) {
		// The anchor is 0.5 exactly when ticksTip equals start.x + position.x.
		anchorX = ((ticksTip - start.x - position.x) / Math.max((start.x + position.x), Gdx.graphics.getWidth() - start.x - position.x)) + 0.5f;
		// Example: screen height 800, start.y + position.y = 200 and ticksTail 100 give 100 /
		// max(200, 600) + 0.5 ≈ 0.667.
		anchorY = ((start.y + position.y - ticksTail) / Math.max((start.y + position.y), Gdx.graphics.getHeight() - start.y - position.y)) + 0.5f;
	}
	
	protected void centerAnchor() {
		anchorX = anchorY = 0.5f;
	}
	
	protected void applyDrag(float x, float y, Vector2 start) {
		// position ends as startPosition plus the length-limited vector startPosition + start −
		// (x, y), because the limit is applied before the second add.
		position.set(startPosition);
		position.add(start);
		position.sub( x, y );
		position.limit( -10f * GameScreen3.scaleY );
		position.add(startPosition);
	}
	
	protected void resetPosition() {
		position.set(startPosition);
	}
	
	/**
	 * RGB channels fall in 0.2–1 and alpha in 0.6–1; width ends within 24–36 and height within
	 * 32–48.
	 */
	private void randomizeShape() {
		for (int i=0; i<3; i++) {
			tint[i] = MathUtils.random(0.2f, 1f);
		}
		tint[3] = MathUtils.random(0.6f, 1f);
		
		width = (30f * MathUtils.random(0.8f, 1.2f));
		height = (40f * MathUtils.random(0.8f, 1.2f));
		
	}
	
	/**
	 * Returns lastVertex − first + 1 points, led by the origin. Example: 10 input points with
	 * first 0 and lateChop 0 give 11 points (22 floats).
	 */
	protected float[] buildOutline(float[] v, int first, int lateChop) {
		int lastVertex = (v.length / 2) - lateChop;
		float[] outline = new float[(lastVertex - first + 1) * 2];
		outline[0] = 0f;
		outline[1] = 0f;
		
		for (int i=first+0; i<lastVertex; i++) {
			outline[(i-first)*2 + 2] = v[i*2];
			outline[(i-first)*2 + 3] = v[i*2 + 1];
		}
		
		return outline;
	}
	
	/**
	 * Each vertex is x, y, u, v. u falls as x grows and v rises with y, both divided by springK;
	 * with anchor 0.5 and springK 36, a point at x 18 gets u 0.
	 */
	protected float[] buildMesh(float[] v, int first, int lateChop, float uStart, float vStart) {
		int lastVertex = (v.length / 2) - lateChop;
		float[] mesh = new float[(lastVertex - first + 1) * 4];
		
		mesh[0] = 0f;
		mesh[1] = 0f;
		mesh[2] = uStart;
		mesh[3] = vStart;
		
		for (int i=first+0; i<lastVertex; i++) {
			mesh[(i-first)*4 + 4] = v[i*2];
			mesh[(i-first)*4 + 5] = v[i*2 + 1];
			
			mesh[(i-first)*4 + 6] = uStart - (v[i*2] / (springK));	// add to x-midline
			mesh[(i-first)*4 + 7] = vStart + (v[i*2 + 1] / (springK));	// add to y-baseline
		}
		
		return mesh;
	}
	
}
