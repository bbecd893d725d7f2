// Stand-in for Glide's entry point under its obfuscated name: keeps one h_2 per activity, bound to
// that activity's lifecycle. The real Glide 3.7.0 does the work.
package com.a.a;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private static final Map<FragmentActivity, h_2> managers = new HashMap<>();

    private e_2() {
    }

    /** The activity's h_2, made on first use; its lifecycle ends with the activity's. */
    public static h_2 with(final FragmentActivity activity) {
        // Off the main thread this throws, where Glide's own with() falls back to the
        // application-wide request manager.
        Util.assertMainThread();
        h_2 manager = managers.get(activity);
        if (manager == null) {
            Lifecycle lifecycle = listener -> activity.getLifecycle().addObserver(
                    (GenericLifecycleObserver) (source, event) -> {
                        if (event == android.arch.lifecycle.Lifecycle.Event.ON_START) {
                            listener.onStart();
                        } else if (event == android.arch.lifecycle.Lifecycle.Event.ON_STOP) {
                            listener.onStop();
                        } else if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
                            managers.remove(activity);
                            listener.onDestroy();
                        }
                    });
            manager = new h_2(activity, lifecycle, Collections::emptySet);
            managers.put(activity, manager);
        }
        return manager;
    }
}
