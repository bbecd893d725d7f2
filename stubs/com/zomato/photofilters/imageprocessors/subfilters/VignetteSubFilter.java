// Stand-in for the photo-filter library (not served here): the vignette sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Darkens pixels more the farther they are from the image centre. */
public class VignetteSubFilter implements SubFilter {
    private final float strength;

    /** Creates the filter; the context is unused, alpha (0..255) sets the strength. */
    public VignetteSubFilter(Context context, int alpha) {
        // The library instead loads a vignette image through the context and draws it over the
        // bitmap with this alpha, not a per-pixel falloff.
        this.strength = alpha / 255f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float cx = width / 2f;
        float cy = height / 2f;
        float maxSq = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float dx = x - cx;
                float dy = y - cy;
                float ratioSq = maxSq == 0 ? 0 : (dx * dx + dy * dy) / maxSq;
                float factor = 1 - strength * ratioSq;
                int p = pixels[i];
                int r = apply((p >> 16) & 0xFF, factor);
                int g = apply((p >> 8) & 0xFF, factor);
                int bl = apply(p & 0xFF, factor);
                pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
            }
        }
    }

    private static int apply(int v, float factor) {
        return SubFilter.clamp(Math.round(v * factor));
    }
}
