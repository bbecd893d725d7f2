// Stand-in for the photo-filter library (not served here): the contrast sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each channel's distance from 128 by a contrast factor. */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    /** Creates the filter with the contrast factor. */
    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = apply((p >> 16) & 0xFF);
            int g = apply((p >> 8) & 0xFF);
            int bl = apply(p & 0xFF);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
    }

    private int apply(int v) {
        return SubFilter.clamp(Math.round((v - 128) * contrast + 128));
    }
}
