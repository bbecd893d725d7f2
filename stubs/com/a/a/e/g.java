// Stand-in for Glide's Lifecycle under its obfuscated name; it also serves the real Glide
// requests as their Lifecycle.
package com.a.a.e;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public interface g extends Lifecycle {
    /** addListener */
    void a(h listener);

    @Override
    default void addListener(final LifecycleListener listener) {
        a(new h() {
            public void d() {
                listener.onStart();
            }

            public void e() {
                listener.onStop();
            }

            public void f() {
                listener.onDestroy();
            }
        });
    }
}
