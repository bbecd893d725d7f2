// Stand-in for the photo-filter library (not served here): the brightness sub-filter.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Adds a brightness value to R, G and B: an overlay of that depth on every channel. */
public class BrightnessSubFilter extends ColorOverlaySubFilter {
    /** Creates the filter with the value to add. */
    public BrightnessSubFilter(int brightness) {
        super(brightness, 1f, 1f, 1f);
    }
}
