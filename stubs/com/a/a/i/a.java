// Stand-in for Glide's ApplicationVersionSignature under its obfuscated name.
package com.a.a.i;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;

public final class a {
    private a() {
    }

    /** obtain */
    public static Key a(Context context) {
        return ApplicationVersionSignature.obtain(context);
    }
}
