/*
 * Each method returns a new flat array and leaves its input arrays unchanged, so the outputs can
 * be chained: curves are built by arcPoints, parabolaPoints, mirroredParabolaPoints or linePoints,
 * then stitched with joinPaths or joinThreePaths, flipped with mirrorPath, or rippled with
 * waveOffsetPath. The curve builders divide by numPoints - 1 and so need at least two points. Both
 * parabola builders fall back to linePoints when the x range is zero.
 */
package com.dravezo.funtom;

/*
 * Utilities for generating curved paths and mirroring or combining them.
 * Points on curves are returned as flat float arrays of x, y pairs.
 */
public class PathCurves {

    /*
     * Generates a circle arc of the given radius that begins at the first
     * coordinate pair and ends at the second.
     */
    protected static float[] arcPoints(float x1, float y1, float x2, float y2,
            int numPoints, float radius, boolean convex) {
        // A point count of numPoints yields an array of twice that length, with x at even indices
        // and y at odd indices.
        float[] points = new float[numPoints * 2];
        double midX = (x2 + x1) / 2;
        double midY = (y2 + y1) / 2;
        // d is the distance from the chord's midpoint to the circle centre, found by Pythagoras
        // from the radius and half the chord. A radius shorter than half the chord makes it NaN.
        // For the ends (0,0) and (2,0) with radius √2, d = 1.
        double d = Math.sqrt(Math.pow(radius, 2) - Math.pow(x1 - midX, 2)
                - Math.pow(y1 - midY, 2));
        // The quotient is a float division, so a horizontal chord gives ±Infinity and atan gives
        // ±π/2. In the example above theta is π/2, which places the centre at (1, -1).
        double theta = Math.atan((x2 - x1) / (y1 - y2));
        // atan gives a near-horizontal chord either sign; take it as above pi / 4: run along x
        if (theta < -Math.PI / 4)
            theta += Math.PI;
        double centerX = midX - d * Math.cos(theta);
        double centerY = midY - d * Math.sin(theta);
        double modifier = 1.0;
        // Convex arcs use the centre mirrored through the chord's midpoint
        if (convex) {
            centerX = midX * 2 - centerX;
            centerY = midY * 2 - centerY;
            modifier = -1;
        }
        // Below π/4 the chord runs mostly along y, so points step evenly in y and x is solved from
        // the circle. Otherwise they step in x and y is solved. In the example, x = 1 gives y = √2
        // - 1 ≈ 0.414, or -0.414 when convex.
        if (theta < Math.PI / 4) {
            float sectionLength = (y2 - y1) / (numPoints - 1);
            for (int n = 0; n < numPoints; n++) {
                points[n * 2 + 1] = y1 + n * sectionLength;
                points[n * 2] = (float) (modifier * Math.sqrt(Math.pow(radius,
                        2) - Math.pow(points[n * 2 + 1] - centerY, 2)) + centerX);
            }
        } else {
            float sectionLength = (x2 - x1) / (numPoints - 1);
            for (int n = 0; n < numPoints; n++) {
                points[n * 2] = x1 + n * sectionLength;
                points[n * 2 + 1] = (float) (modifier * Math.sqrt(Math.pow(
                        radius, 2) - Math.pow(points[n * 2] - centerX, 2)) + centerY);
            }
        }
        return points;
    }

    /* 
     * Returns coordinates along a parabola whose vertex lies at the midpoint
     * of x1 and x2 at height yLow. The first half is computed and the second
     * half mirrors it across x = 0.
     */
    protected static float[] parabolaPoints(float x1, float y1, float x2,
            float y2, int numPoints, float yLow) {
        float[] points = new float[numPoints * 2];
        float vertexX = (x2 + x1) / 2;
        // The divisor is chosen so the curve passes through (x2, y2): at x2 the value (x2 -
        // vertexX)² / 4 / divisor equals y2 - yLow.
        double divisor = (Math.pow((x2 - vertexX), 2) / 4) / (y2 - yLow);
        float sectionLength = (x2 - x1) / (numPoints - 1);
        if (sectionLength == 0) {
            points = linePoints(x1, y1, x2, y2, numPoints);
        } else {
            // Each pass fills one point from the front and one from the back. With x1 = -2, x2 =
            // 2, yLow = 0, y2 = 1 and five points, the result is (-2,1), (-1,0.25), (0,0),
            // (1,0.25), (2,1).
            for (int n = 0, a = numPoints - 1; n < numPoints / 2; n++, a--) {
                points[n * 2] = x1 + n * sectionLength;
                points[n * 2 + 1] = (float) (Math
                        .pow((points[n * 2] - vertexX), 2) / 4 / divisor + yLow);
                points[a * 2] = -points[n * 2];
                points[a * 2 + 1] = points[n * 2 + 1];
            }
            // For an odd count the middle point's x sits at index 2 × (numPoints / 2), which
            // equals numPoints - 1, so the vertex is written there.
            if (numPoints % 2 != 0) {
                points[numPoints - 1] = vertexX;
                points[numPoints] = yLow;
            }
        }
        return points;
    }

    /*
     * Returns coordinates following the curve of a parabola with its vertex
     * at (x1, y1).
     */
    protected static float[] mirroredParabolaPoints(float x1, float y1,
            float x2, float y2, int numPoints, boolean left) {
        float[] points = new float[numPoints * 2];
        double divisor = (Math.pow((x2 - x1), 2) / 4) / (y2 - y1);
        // The divisor above was computed with the original x2, so the reassignment below changes
        // only where the sampling starts. By default points run from x2 to the vertex; with left
        // they run from the vertex out to the original x2.
        float sectionLength = (x1 - x2) / (numPoints - 1);
        if (sectionLength == 0) {
            points = linePoints(x1, y1, x2, y2, numPoints);
        } else {
            if (left) {
                sectionLength = -sectionLength;
                x2 = x1;
            }
            for (int n = 0; n < numPoints; n++) {
                points[n * 2] = x2 + n * sectionLength;
                points[n * 2 + 1] = (float) (Math
                        .pow((points[n * 2] - x1), 2) / 4 / divisor + y1);
            }
        }
        return points;
    }

    // Appends pathB to pathA, dropping the first pointsToDrop points of pathB
    protected static float[] joinPaths(float[] pathA, float[] pathB,
            int pointsToDrop) {
        // Dropped points are removed only from pathB, typically the point it shares with the end
        // of pathA. Three points in pathA plus four in pathB with one dropped gives 12 floats.
        float[] pointCluster = new float[(pathA.length + pathB.length)
                - pointsToDrop * 2];
        System.arraycopy(pathA, 0, pointCluster, 0, pathA.length);
        System.arraycopy(pathB, pointsToDrop * 2, pointCluster, pathA.length,
                pathB.length - pointsToDrop * 2);
        return pointCluster;
    }

    // As above
    protected static float[] joinThreePaths(float[] pathA, float[] pathB,
            float[] pathC, int pointsToDrop) {
        float[] pointCluster = new float[(pathA.length + pathB.length + pathC.length)
                - pointsToDrop * 4];
        System.arraycopy(pathA, 0, pointCluster, 0, pathA.length);
        System.arraycopy(pathB, pointsToDrop * 2, pointCluster, pathA.length,
                pathB.length - pointsToDrop * 2);
        // pathC starts right after pathB's kept section, which is pathB's length minus one set of
        // dropped points.
        System.arraycopy(pathC, pointsToDrop * 2, pointCluster, pathA.length
                + pathB.length - pointsToDrop * 2, pathC.length - pointsToDrop
                * 2);
        return pointCluster;
    }

    // Flips x-points around the origin and reverses the order, making a mirrored curve
    protected static float[] mirrorPath(float[] path) {
        float[] mirroredPath = new float[path.length];
        // Reading from the back reverses the point order while x is negated, so [1,2, 3,4] becomes
        // [-3,4, -1,2].
        for (int n = 0; n < path.length; n += 2) {
            mirroredPath[n] = -path[(path.length - n) - 2];
            mirroredPath[n + 1] = path[(path.length - n) - 1];
        }
        return mirroredPath;
    }

    // Offsets each point along the path's normal by a sine wave of the given amplitude
    protected static float[] waveOffsetPath(float[] path, float amplitude,
            float timeShift, int waves) {
        int numPoints = path.length / 2;
        float[] waveOffsetPath = new float[numPoints * 2];
        // The sine advances π × waves across the whole path, so waves counts half-periods from the
        // first point to the last.
        float timeSlice = (float) (Math.PI * waves / (numPoints - 1));
        double alpha = 0;
        for (int n = 0; n < numPoints; n++) {
            // alpha is the direction to the next point; the last point has no next point and
            // reuses the previous alpha.
            if (n < numPoints - 1)
                alpha = Math.atan2(path[n * 2 + 3] - path[n * 2 + 1], path[n * 2 + 2] - path[n * 2]);
            // (-sin α, cos α) is the unit normal to the left of the direction of travel, so a path
            // running along +x is shifted only in y.
            waveOffsetPath[n * 2] = (float) (path[n * 2] - amplitude
                    * Math.sin(n * timeSlice + timeShift) * Math.sin(alpha));
            waveOffsetPath[n * 2 + 1] = (float) (path[n * 2 + 1] + amplitude
                    * Math.sin(n * timeSlice + timeShift) * Math.cos(alpha));
        }
        return waveOffsetPath;
    }

    // Returns evenly spaced points on the straight line between two points
    protected static float[] linePoints(float x1, float y1, float x2, float y2,
            int numPoints) {
        float[] points = new float[numPoints * 2];
        // 0/0 gives NaN when both points coincide. A vertical line with a nonzero y change gives
        // ±Infinity, which takes the steep branch, where dividing by it adds 0 to x1.
        float slope = (y2 - y1) / (x2 - x1);
        if (Float.isNaN(slope)) {
            float sectionLength = (y2 - y1) / (numPoints - 1);
            for (int n = 0; n < numPoints; n++) {
                points[n * 2 + 1] = y1 + n * sectionLength;
                points[n * 2] = x1;
            }
        } else if (Math.abs(slope) > 1) {
            float sectionLength = (y2 - y1) / (numPoints - 1);
            for (int n = 0; n < numPoints; n++) {
                points[n * 2 + 1] = y1 + n * sectionLength;
                points[n * 2] = x1 + ((y1 + n * sectionLength) - y1) / slope;
            }
        } else {
            float sectionLength = (x2 - x1) / (numPoints - 1);
            for (int n = 0; n < numPoints; n++) {
                points[n * 2] = x1 + n * sectionLength;
                points[n * 2 + 1] = y1 + ((x1 + n * sectionLength) - x1) * slope;
            }
        }
        return points;
    }
}
