// Stand-in for the photo-filter library (not served here): the brightness sub-filter.
package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds a brightness value to R, G and B. */
public class a implements SubFilter {
    private final int brightness;

    /** Creates the filter with the value to add. */
    public a(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = clamp(((p >> 16) & 0xFF) + brightness);
            int g = clamp(((p >> 8) & 0xFF) + brightness);
            int bl = clamp((p & 0xFF) + brightness);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
