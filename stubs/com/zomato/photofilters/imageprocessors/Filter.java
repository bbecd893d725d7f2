// Stand-in for the photo-filter library (not served here): the filter, a list of sub-filters.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A filter made of sub-filters applied in the order they were added. */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<SubFilter>();

    /** Adds a sub-filter. */
    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Returns a new ARGB_8888 bitmap with every sub-filter applied; the input is unchanged. */
    public Bitmap processFilter(Bitmap input) {
        // Works on a copy, where the library's filter changes and returns the given bitmap itself.
        Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
        int width = output.getWidth();
        int height = output.getHeight();
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, width, height);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
