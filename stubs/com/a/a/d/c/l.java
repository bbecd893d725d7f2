// Stand-in for Glide's ModelLoader under its obfuscated name.
package com.a.a.d.c;

import com.bumptech.glide.load.model.ModelLoader;

public interface l<A, T> extends ModelLoader<A, T> {
}
