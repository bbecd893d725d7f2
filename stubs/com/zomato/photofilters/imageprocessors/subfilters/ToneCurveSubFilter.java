// Stand-in for the photo-filter library (not served here): the tone-curve sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Applies an RGB curve, then per-channel curves, through lookup tables. */
public class ToneCurveSubFilter implements SubFilter {
    private final int[] rgbTable;
    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    /** Creates the filter; a null array means no curve for that channel. */
    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgbTable = table(rgb);
        this.redTable = table(red);
        this.greenTable = table(green);
        this.blueTable = table(blue);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int bl = p & 0xFF;
            if (rgbTable != null) {
                r = rgbTable[r];
                g = rgbTable[g];
                bl = rgbTable[bl];
            }
            if (redTable != null) {
                r = redTable[r];
            }
            if (greenTable != null) {
                g = greenTable[g];
            }
            if (blueTable != null) {
                bl = blueTable[bl];
            }
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
    }

    /** Builds a 256-entry table by straight-line interpolation; null for no curve. */
    private static int[] table(Point[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        int[] t = new int[256];
        int last = points.length - 1;
        for (int v = 0; v < 256; v++) {
            float y;
            if (v <= points[0].x) {
                y = points[0].y;
            } else if (v >= points[last].x) {
                y = points[last].y;
            } else {
                int k = 0;
                while (k < last - 1 && v > points[k + 1].x) {
                    k++;
                }
                Point p0 = points[k];
                Point p1 = points[k + 1];
                float span = p1.x - p0.x;
                // Straight lines join the points here, where the library fits a smooth Bezier
                // curve through them, so values between points can differ from the library's.
                y = span == 0 ? p1.y : p0.y + (v - p0.x) * (p1.y - p0.y) / span;
            }
            t[v] = SubFilter.clamp(Math.round(y));
        }
        return t;
    }
}
