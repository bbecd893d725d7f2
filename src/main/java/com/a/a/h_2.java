package com.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.a.a.e.g;
import com.a.a.e.h;
import com.a.a.e.l;
import com.a.a.e.m;

/**
 * Lifecycle hooks d() and e() delegate to c() and b(), so the com.a.a.j.h.a() check in those
 * methods also runs for callbacks coming from the registry.
 */
public class h_2 implements h {
    private final e_2 e;
    private final l c;
    private final g b_3;
    private final c f;
    private a g;
    private final m d;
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
        private final com.a.a.d.c.l<A, T> b_3;
        private final Class<T> c;

        b(com.a.a.d.c.l<A, T> loader, Class<T> resourceClass) {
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

    private static class d implements com.a.a.e.c.a {
        private final m a;

        public d(m tracker) {
            this.a = tracker;
        }

        @Override
        public void a(boolean isConnected) {
            // Only a change to connected reaches the tracker; a disconnect is ignored.
            if (isConnected) {
                this.a.d();
            }
        }
    }

    public h_2(Context context, g registry, l modelLoaders) {
        this(context, registry, modelLoaders, new m(), new com.a.a.e.d());
    }

    h_2(Context context, g registry, l modelLoaders, m requestTracker,
                   com.a.a.e.d factory) {
        // Only the application context is kept, so this long-lived object does not hold on to the
        // Context passed in.
        this.a_4 = context.getApplicationContext();
        this.b_3 = registry;
        this.c = modelLoaders;
        this.d = requestTracker;
        // e_2.a receives the original context, not the application context stored above.
        this.e = e_2.a(context);
        this.f = new c();
        com.a.a.e.c connectivityMonitor = factory.a(context, new d(requestTracker));
        if (com.a.a.j.h.c()) {
            // Register on the main thread when called from a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    registry.a(h_2.this);
                }
            });
        } else {
            registry.a(this);
        }
        // This runs straight away even when this object's own registration was posted to the main
        // looper, so the monitor may be registered before this object.
        registry.a(connectivityMonitor);
    }

    private <T> b_2<T> a(Class<T> dataClass) {
        com.a.a.d.c.l loader = e_2.a(dataClass, this.a_4);
        com.a.a.d.c.l streamLoader = e_2.b(dataClass, this.a_4);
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

    public <A, T> b<A, T> a(com.a.a.d.c.l<A, T> loader, Class<T> resourceClass) {
        return new b<>(loader, resourceClass);
    }

    public void a() {
        this.e.e();
    }

    public void a(int level) {
        this.e.a(level);
    }

    public void b() {
        com.a.a.j.h.a();
        this.d.a();
    }

    public void c() {
        com.a.a.j.h.a();
        this.d.b();
    }

    @Override
    public void d() {
        c();
    }

    @Override
    public void e() {
        b();
    }

    @Override
    public void f() {
        this.d.c();
    }

    public b_2<Uri> g() {
        return a(Uri.class);
    }

    public b_2<Integer> h() {
        b_2 builder = a(Integer.class);

        // Every Integer builder is passed through com.a.a.i.a.a with the application context
        // before it is returned.
        return (b_2) builder.a(com.a.a.i.a.a(this.a_4));
    }
}
