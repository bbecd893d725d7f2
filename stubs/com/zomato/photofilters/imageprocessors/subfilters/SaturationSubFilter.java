// Stand-in for the photo-filter library (not served here): the saturation sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Moves each channel away from or toward the pixel's gray level. */
public class SaturationSubFilter implements SubFilter {
    private final float saturation;

    /** Creates the filter with the saturation factor. */
    public SaturationSubFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int bl = p & 0xFF;
            float gray = 0.299f * r + 0.587f * g + 0.114f * bl;
            r = apply(r, gray);
            g = apply(g, gray);
            bl = apply(bl, gray);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
    }

    private int apply(int v, float gray) {
        return SubFilter.clamp(Math.round(gray + (v - gray) * saturation));
    }
}
