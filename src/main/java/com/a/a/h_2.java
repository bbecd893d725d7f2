package com.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;

/**
 * Lifecycle hooks onStart() and onStop() delegate to c() and b(), so the Util.assertMainThread()
 * check in those methods also runs for callbacks coming from the registry.
 */
public class h_2 implements LifecycleListener {
    private final Glide e;
    private final RequestManagerTreeNode c;
    private final Lifecycle b_3;
    private final c f;
    private a g;
    private final RequestTracker d;
    private final Context a_4;

    public static interface a {
        <T> void a(c_2<T, ?, ?, ?> request);
    }

    // Hands each new request to the listener, if one is set.
    class c {
        /**
         * Returns the same request it was given so callers can wrap a constructor call in place;
         * with no listener set, the request passes through unchanged.
         */
        public <A, X extends c_2<A, ?, ?, ?>> X a(X request) {
            if (h_2.this.g != null) {
                h_2.this.g.a(request);
            }
            return request;
        }
    }

    public final class b<A, T> {
        private final ModelLoader<A, T> b_3;
        private final Class<T> c;

        b(ModelLoader<A, T> loader, Class<T> resourceClass) {
            this.b_3 = loader;
            this.c = resourceClass;
        }

        public b<A, T>.a a(A model) {
            return this.new a(model);
        }

        public final class a {
            private final boolean d;
            private final A b_3;
            private final Class<A> c;

            a(A model) {
                // d is always true, so every request built from this model gets the model passed
                // to b().
                this.d = true;
                this.b_3 = model;
                // A null model yields a null class here, because h_2.b returns null instead of
                // calling getClass().
                this.c = h_2.b(model);
            }

            public <Z> d_2<A, T, Z> a(Class<Z> dataClass) {
                d_2 request = h_2.this.f
                        .a(new d_2<>(h_2.this.a_4, h_2.this.e,
                                this.c, b.this.b_3, b.this.c,
                                dataClass, h_2.this.d, h_2.this.b_3,
                                h_2.this.f));
                if (this.d) {
                    request.b(this.b_3);
                }
                return request;
            }
        }
    }

    private static class d implements ConnectivityMonitor.ConnectivityListener {
        private final RequestTracker a;

        public d(RequestTracker tracker) {
            this.a = tracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            // Only a change to connected reaches the tracker; a disconnect is ignored.
            if (isConnected) {
                this.a.restartRequests();
            }
        }
    }

    public h_2(Context context, Lifecycle registry, RequestManagerTreeNode modelLoaders) {
        this(context, registry, modelLoaders, new RequestTracker(), new ConnectivityMonitorFactory());
    }

    h_2(Context context, Lifecycle registry, RequestManagerTreeNode modelLoaders,
                   RequestTracker requestTracker, ConnectivityMonitorFactory factory) {
        // Only the application context is kept, so this long-lived object does not hold on to the
        // Context passed in.
        this.a_4 = context.getApplicationContext();
        this.b_3 = registry;
        this.c = modelLoaders;
        this.d = requestTracker;
        // Glide.get receives the original context, not the application context stored above.
        this.e = Glide.get(context);
        this.f = new c();
        ConnectivityMonitor connectivityMonitor = factory.build(context, new d(requestTracker));
        if (Util.isOnBackgroundThread()) {
            // Register on the main thread when called from a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    registry.addListener(h_2.this);
                }
            });
        } else {
            registry.addListener(this);
        }
        // This runs straight away even when this object's own registration was posted to the main
        // looper, so the monitor may be registered before this object.
        registry.addListener(connectivityMonitor);
    }

    private <T> b_2<T> a(Class<T> dataClass) {
        ModelLoader loader = Glide.buildStreamModelLoader(dataClass, this.a_4);
        ModelLoader streamLoader = Glide.buildFileDescriptorModelLoader(dataClass, this.a_4);
        // A null dataClass is never rejected and goes on with two null loaders; a non-null type
        // needs at least one loader.
        if ((dataClass != null) && (loader == null) && (streamLoader == null)) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Unknown type ").append(dataClass).append(
                            ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class").toString());
        }
        return this.f
                .a(new b_2<>(dataClass, loader, streamLoader, this.a_4, this.e, this.d, this.b_3, this.f));
    }

    private static <T> Class<T> b(T model) {
        if (model != null) {
            return (Class<T>) model.getClass();
        }

        return null;
    }

    public b_2<Uri> a(Uri uri) {
        return (b_2) g().a(uri);
    }

    public b_2<Integer> a(Integer resourceId) {
        return (b_2) h().a(resourceId);
    }

    public <A, T> b<A, T> a(ModelLoader<A, T> loader, Class<T> resourceClass) {
        return new b<>(loader, resourceClass);
    }

    public void a() {
        this.e.clearMemory();
    }

    public void a(int level) {
        this.e.trimMemory(level);
    }

    public void b() {
        Util.assertMainThread();
        this.d.pauseRequests();
    }

    public void c() {
        Util.assertMainThread();
        this.d.resumeRequests();
    }

    @Override
    public void onStart() {
        c();
    }

    @Override
    public void onStop() {
        b();
    }

    @Override
    public void onDestroy() {
        this.d.clearRequests();
    }

    public b_2<Uri> g() {
        return a(Uri.class);
    }

    public b_2<Integer> h() {
        b_2 builder = a(Integer.class);

        // Every Integer builder is signed with ApplicationVersionSignature.obtain for the
        // application context before it is returned.
        return (b_2) builder.a(ApplicationVersionSignature.obtain(this.a_4));
    }
}
