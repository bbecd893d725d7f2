// Stand-in for Glide's DrawableTypeRequest under its obfuscated name: a real Glide 3.7.0
// DrawableTypeRequest run by h_2's request tracker and bound to h_2's lifecycle.
package com.a.a;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestFactory;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

import java.io.InputStream;

public class b_2<T> extends c_2<T, ImageVideoWrapper, GifBitmapWrapper, GlideDrawable> {
    b_2(Class<T> modelClass, ModelLoader<T, InputStream> streamLoader,
            ModelLoader<T, ParcelFileDescriptor> fileDescriptorLoader, Context context, Glide glide,
            RequestTracker tracker, Lifecycle lifecycle, h_2.OptionsApplier optionsApplier) {
        // The options applier is dropped and null goes in its place, whereas Glide's constructor
        // keeps the applier it is given.
        super(RequestFactory.drawable(modelClass, streamLoader, fileDescriptorLoader, context,
                glide, tracker, lifecycle));
    }
}
