// Stand-in for Glide's GenericTranscodeRequest under its obfuscated name: a real Glide 3.7.0
// GenericTranscodeRequest run by h_2's request tracker and bound to h_2's lifecycle.
package com.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

// The builder it extends is raw: h_2 makes this request with a diamond inside its options
// applier's generic call and keeps it as a raw d_2, which javac takes only as an unchecked call.
@SuppressWarnings({"rawtypes", "unchecked"})
public class d_2<A, T, Z> extends c_2 {
    d_2(Context context, Glide glide, Class<A> modelClass, ModelLoader<A, T> loader,
            Class<T> dataClass, Class<Z> resourceClass, RequestTracker tracker, Lifecycle lifecycle,
            h_2.OptionsApplier optionsApplier) {
        // Drops the options applier and passes null, where Glide's constructor keeps the one it is
        // given.
        super(RequestFactory.transcode(context, glide, modelClass, loader, dataClass,
                resourceClass, tracker, lifecycle));
    }
}
