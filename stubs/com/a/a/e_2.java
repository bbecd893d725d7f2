// Stand-in for Glide under its obfuscated name: hands the work on to the real Glide 3.7.0 and
// keeps one h_2 per activity, bound to that activity's lifecycle.
package com.a.a;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.FragmentActivity;

import com.a.a.e.g;
import com.a.a.e.l;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private static final Map<FragmentActivity, h_2> managers = new HashMap<>();
    final Glide glide;

    private e_2(Glide glide) {
        this.glide = glide;
    }

    /** get */
    public static e_2 a(Context context) {
        return new e_2(Glide.get(context));
    }

    /** with: the activity's h_2, made on first use; its lifecycle ends with the activity's. */
    public static h_2 a(final FragmentActivity activity) {
        com.a.a.j.h.a();
        h_2 manager = managers.get(activity);
        if (manager == null) {
            g lifecycle = listener -> activity.getLifecycle().addObserver(
                    (GenericLifecycleObserver) (source, event) -> {
                        if (event == Lifecycle.Event.ON_START) {
                            listener.d();
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            listener.e();
                        } else if (event == Lifecycle.Event.ON_DESTROY) {
                            managers.remove(activity);
                            listener.f();
                        }
                    });
            manager = new h_2(activity, lifecycle, new l() {
            });
            managers.put(activity, manager);
        }
        return manager;
    }

    /** buildStreamModelLoader */
    public static <T> com.a.a.d.c.l<T, InputStream> a(Class<T> modelClass, Context context) {
        ModelLoader<T, InputStream> loader = Glide.buildStreamModelLoader(modelClass, context);
        return loader == null ? null : loader::getResourceFetcher;
    }

    /** buildFileDescriptorModelLoader */
    public static <T> com.a.a.d.c.l<T, ParcelFileDescriptor> b(Class<T> modelClass,
            Context context) {
        ModelLoader<T, ParcelFileDescriptor> loader =
                Glide.buildFileDescriptorModelLoader(modelClass, context);
        return loader == null ? null : loader::getResourceFetcher;
    }

    /** clearMemory */
    public void e() {
        glide.clearMemory();
    }

    /** trimMemory */
    public void a(int level) {
        glide.trimMemory(level);
    }
}
