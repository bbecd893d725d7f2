// Stand-in for Glide's GenericRequestBuilder under its obfuscated name: hands each call on to the
// real Glide 3.7.0 builder that it wraps.
package com.a.a;

import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class c_2<A, B, C, D> {
    final GenericRequestBuilder<A, B, C, D> request;

    c_2(GenericRequestBuilder<A, B, C, D> request) {
        this.request = request;
    }

    public c_2<A, B, C, D> load(A model) {
        request.load(model);
        return this;
    }

    public c_2<A, B, C, D> signature(Key signature) {
        request.signature(signature);
        return this;
    }

    public c_2<A, B, C, D> diskCacheStrategy(DiskCacheStrategy strategy) {
        request.diskCacheStrategy(strategy);
        return this;
    }

    public Target<D> into(ImageView view) {
        return request.into(view);
    }
}
