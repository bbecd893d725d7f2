// Stand-in for the photo-filter library (not served here): the colour-overlay sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds depth times a colour weight to each of R, G and B. */
public class ColorOverlaySubFilter implements SubFilter {
    private final int addRed;
    private final int addGreen;
    private final int addBlue;

    /** Creates the overlay from a depth and per-channel weights. */
    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.addRed = Math.round(depth * red);
        this.addGreen = Math.round(depth * green);
        this.addBlue = Math.round(depth * blue);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = SubFilter.clamp(((p >> 16) & 0xFF) + addRed);
            int g = SubFilter.clamp(((p >> 8) & 0xFF) + addGreen);
            int bl = SubFilter.clamp((p & 0xFF) + addBlue);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
    }
}
