// Stand-in for the photo-filter library (not served here): a tone-curve point.
package com.zomato.photofilters.geometry;

/** A point on a tone curve, with x and y in 0..255. */
public class Point {
    public final float x;
    public final float y;

    /** Creates a curve point. */
    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
