// Stand-in for the photo-filter library (not served here): a tone-curve point.
package com.zomato.photofilters.a;

/** A point on a tone curve, with x and y in 0..255. */
public class b {
    public final float x;
    public final float y;

    /** Creates a curve point. */
    public b(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
