// Stand-in for Glide's DrawableTypeRequest under its obfuscated name: a real Glide 3.7.0
// DrawableTypeRequest run by h_2's request tracker and bound to h_2's lifecycle.
package com.a.a;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.a.a.d.c.l;
import com.a.a.e.g;
import com.a.a.e.m;
import com.bumptech.glide.RequestFactory;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.InputStream;

public class b_2<T> extends c_2<T, ImageVideoWrapper, GifBitmapWrapper, GlideDrawable> {
    b_2(Class<T> modelClass, l<T, InputStream> streamLoader,
            l<T, ParcelFileDescriptor> fileDescriptorLoader, Context context, e_2 glide,
            m tracker, g lifecycle, h_2.c optionsApplier) {
        super(RequestFactory.drawable(modelClass, streamLoader, fileDescriptorLoader, context,
                glide.glide, tracker, lifecycle));
    }
}
