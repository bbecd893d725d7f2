// Stand-in for Glide's Util under its obfuscated name.
package com.a.a.j;

import com.bumptech.glide.util.Util;

public final class h {
    private h() {
    }

    /** assertMainThread */
    public static void a() {
        Util.assertMainThread();
    }

    /** isOnBackgroundThread */
    public static boolean c() {
        return Util.isOnBackgroundThread();
    }
}
