// Stand-in helper for the Glide stand-in in com.a.a (not part of Glide): Glide 3.7.0 builds its
// requests through package-private constructors, so this class, in Glide's own package, builds them
// for com.a.a.b_2 and com.a.a.d_2.
package com.bumptech.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

import java.io.InputStream;

public final class RequestFactory {
    private RequestFactory() {
    }

    public static <T> DrawableTypeRequest<T> drawable(Class<T> modelClass,
            ModelLoader<T, InputStream> streamLoader,
            ModelLoader<T, ParcelFileDescriptor> fileDescriptorLoader, Context context, Glide glide,
            RequestTracker tracker, Lifecycle lifecycle) {
        return new DrawableTypeRequest<>(modelClass, streamLoader, fileDescriptorLoader, context,
                glide, tracker, lifecycle, null);
    }

    public static <A, T, Z> GenericTranscodeRequest<A, T, Z> transcode(Context context,
            Glide glide, Class<A> modelClass, ModelLoader<A, T> loader, Class<T> dataClass,
            Class<Z> resourceClass, RequestTracker tracker, Lifecycle lifecycle) {
        return new GenericTranscodeRequest<>(context, glide, modelClass, loader, dataClass,
                resourceClass, tracker, lifecycle, null);
    }
}
