// Stand-in for Glide's ConnectivityMonitorFactory under its obfuscated name: builds Glide 3.7.0's
// own monitor and hands the lifecycle calls on to it.
package com.a.a.e;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class d {
    /** build */
    public c a(Context context, final c.a listener) {
        final ConnectivityMonitor monitor =
                new ConnectivityMonitorFactory().build(context, listener::a);
        return new c() {
            public void d() {
                monitor.onStart();
            }

            public void e() {
                monitor.onStop();
            }

            public void f() {
                monitor.onDestroy();
            }
        };
    }
}
