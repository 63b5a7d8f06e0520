package com.dravezo.funtom;

public abstract class ShapeCurves {

	/**
	 * Generates the vertices of a closed ellipse as x,y pairs.
	 * @param radiusX ellipse radius in the X axis
	 * @param radiusY ellipse radius in the Y axis
	 * @param vertices number of vertices in final shape (actually the number will be decreased to be multiple of 4). 
	 * @return a curve of vertices
	 */
	public static float[] buildEllipse(float radiusX, float radiusY, float vertices) {
		// The cast applies before the division, so 10.7 becomes 10 and then 8. A multiple of 4
		// keeps the middle point at x = 0.
		float[] points = ellipsePoints (radiusX, radiusY, (int)vertices/4*4);
		// The negated half runs from (radiusX,0) back to (-radiusX,0) through (0,-radiusY). Its
		// first point repeats the last one of the upper half, so one point is skipped, and its
		// last point equals the first, which closes the loop. With 8 vertices this gives 5 + 4 = 9
		// points.
		points = concatPoints(points, negateAll(points), 1);
		return points;
	}
	
	/**
	 * Generates the sequential vertices for the polygon shape represented by two different ellipse curves.
	 * First curve serves to build the up shape and the second curve, whose points are negated, is used to build the down shape.
	 * @param radiusX ellipse radius in the X axis
	 * @param radiusYUp ellipse radius in the Y axis of the up curve
	 * @param radiusYDown ellipse radius in the Y axis of the down curve (this value will be internally negated)
	 * @param vertices number of vertices in final shape (actually the number will be decreased to be multiple of 4). 
	 * @return a curve of vertices
	 */
	public static float[] buildEllipseBand(float radiusX, float radiusYUp, float radiusYDown, float vertices) {
		// Both halves use the same radiusX, so they meet exactly at (±radiusX, 0) and the skipped
		// link point is a true duplicate.
		float[] pointsUp = ellipsePoints (radiusX, radiusYUp, (int)vertices/4*4);	//up points raw
		float[] pointsDown = ellipsePoints (radiusX, radiusYDown, (int)vertices/4*4); //down points raw to de negated
		float[] points = concatPoints(pointsUp, negateAll(pointsDown), 1);
		return points;
	}


	//************* Private functions *************//
	//***********************************//
	
	/**
	 * Generates the points of the upper half of an ellipse, from -radiusX to radiusX, as x,y pairs.
	 * @param radiusX ellipse radius in the X axis
	 * @param radiusY ellipse radius in the Y axis
	 * @param vertices size of the returned array minus 2
	 * @return a curve of vertices
	 */
	protected static float[] ellipsePoints (float radiusX, float radiusY, int vertices) {
		// With vertices 8 this gives 10 floats, which is 5 points at x = -r, -r/2, 0, r/2, r. Step
		// is 2*radiusX spread over vertices/2 gaps. Below 4 the fixed writes overlap and the
		// result collapses to one point.
		float[] vCache = new float[vertices+2];
		float step = radiusX*4f/(vCache.length-2);
		
		vCache[0] = -radiusX;
		vCache[1] = 0f;
		vCache[vCache.length/2-1] = 0;
		vCache[vCache.length/2] = radiusY;
		vCache[vCache.length-2] = radiusX;
		vCache[vCache.length-1] = 0;
		
		//fills both ends at once, mirroring each point across the Y axis
		for(int v=1;v<(vCache.length-2)/4;v++) {
			vCache[v*2] = -radiusX+v*step;
			// x stays inside (-radiusX, 0), so the value under the root stays positive.
			vCache[v*2+1] = (float)(radiusY * Math.sqrt(1-Math.pow(vCache[v*2]/radiusX, 2)));
			vCache[vCache.length-v*2-2] = -vCache[v*2];
			vCache[vCache.length-v*2-1] = vCache[v*2+1];
		}
		return vCache;
	}

	/**
	 * Returns a copy with every coordinate negated.
	 * @param points the curve of vertices
	 * @return the negated curve
	 */
	protected static float[] negateAll(float[] points) {
		float[] negaPoints = new float[points.length];
		for(int k=0;k<negaPoints.length;k++) {
			// Negating both coordinates turns the curve 180 degrees. This flips it below the axis
			// and also reverses its left-to-right order.
			negaPoints[k] = -points[k];
		}
		return negaPoints;
	}
	
	/**
	 * Joins two curves, skipping the first linkPoints points of the second one.
	 * @param curve1 the first curve
	 * @param curve2 the second curve
	 * @param linkPoints the amount of leading vertices of the second curve that are left out
	 * @return a unique curve of vertices
	 */
	protected static float[] concatPoints(float[] curve1, float[] curve2, int linkPoints) {
		// linkPoints counts points of two floats each, so curve2 must hold at least that many.
		float[] vertices = new float[curve1.length+curve2.length-(linkPoints*2)];
		System.arraycopy(curve1, 0, vertices, 0, curve1.length);
		System.arraycopy(curve2, linkPoints*2, vertices, curve1.length, curve2.length-(linkPoints*2));
		return vertices;
	}
}
