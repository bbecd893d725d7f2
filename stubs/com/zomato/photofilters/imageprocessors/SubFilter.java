// Stand-in for the photo-filter library (not served here): the sub-filter interface.
package com.zomato.photofilters.imageprocessors;

/** One step of a filter, working on ARGB pixels. */
public interface SubFilter {
    /** Changes the row-major ARGB pixels in place. */
    void process(int[] pixels, int width, int height);

    /** Keeps a channel value within 0..255. */
    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
