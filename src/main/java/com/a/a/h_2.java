/*
 * Lifecycle-bound Glide request manager. It creates request objects for Uri models, Integer
 * resource models and caller-supplied ModelLoaders, and passes each new one through
 * OptionsApplier. All of them share one RequestTracker, the lifecycle, the application context and
 * the Glide instance. The constructor registers the manager and a connectivity monitor with the
 * given Lifecycle, so start, stop and destroy callbacks resume, pause and clear the tracked
 * requests. Regaining connectivity restarts them.
 */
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
 * Lifecycle hooks onStart() and onStop() delegate to resumeRequests() and pauseRequests(), so the
 * Util.assertMainThread() check in those methods also runs for callbacks coming from the registry.
 */
public class h_2 implements LifecycleListener {
    private final Glide glide;
    private final RequestManagerTreeNode treeNode;
    private final Lifecycle lifecycle;
    private final OptionsApplier optionsApplier;
    /**
     * Only non-final field: an optional hook that OptionsApplier calls on each new request; while
     * null, requests pass through untouched.
     */
    private DefaultOptions options;
    /**
     * One tracker shared by every request created here and by the connectivity listener; pause,
     * resume, restart and clear all act on it.
     */
    private final RequestTracker requestTracker;
    /**
     * Application context taken from the constructor argument; it is used for loader lookup and
     * for the version signature in fromResource.
     */
    private final Context context;

    public static interface DefaultOptions {
        <T> void apply(c_2<T, ?, ?, ?> request);
    }

    // Hands each new request to the listener, if one is set.
    class OptionsApplier {
        /**
         * Returns the very object it was given, so callers can keep chaining; the type parameter X
         * preserves the caller's concrete request type.
         */
        public <A, X extends c_2<A, ?, ?, ?>> X apply(X request) {
            if (h_2.this.options != null) {
                h_2.this.options.apply(request);
            }
            return request;
        }
    }

    /**
     * Builds requests with a caller-chosen ModelLoader and data class instead of the registered
     * loaders that loadGeneric looks up.
     */
    public final class GenericModelRequest<A, T> {
        private final ModelLoader<A, T> modelLoader;
        private final Class<T> dataClass;

        GenericModelRequest(ModelLoader<A, T> loader, Class<T> dataClass) {
            this.modelLoader = loader;
            this.dataClass = dataClass;
        }

        public GenericModelRequest<A, T>.GenericTypeRequest load(A model) {
            return this.new GenericTypeRequest(model);
        }

        public final class GenericTypeRequest {
            private final boolean providedModel;
            private final A model;
            private final Class<A> modelClass;

            GenericTypeRequest(A model) {
                // providedModel is always true, so every request built from this model gets the
                // model passed to load().
                this.providedModel = true;
                this.model = model;
                // A null model yields a null class here, because h_2.getSafeClass returns null
                // instead of calling getClass().
                this.modelClass = h_2.getSafeClass(model);
            }

            /**
             * Creates the request with the model's runtime class, runs it through optionsApplier,
             * then loads the stored model, so the options are applied before load is called.
             */
            public <Z> d_2<A, T, Z> as(Class<Z> resourceClass) {
                d_2 request = h_2.this.optionsApplier
                        .apply(new d_2<>(h_2.this.context, h_2.this.glide,
                                this.modelClass, GenericModelRequest.this.modelLoader,
                                GenericModelRequest.this.dataClass, resourceClass,
                                h_2.this.requestTracker, h_2.this.lifecycle,
                                h_2.this.optionsApplier));
                if (this.providedModel) {
                    request.load(this.model);
                }
                return request;
            }
        }
    }

    /**
     * Reacts only to regaining connectivity; a lost connection leaves requests as they are.
     */
    private static class RequestManagerConnectivityListener
            implements ConnectivityMonitor.ConnectivityListener {
        private final RequestTracker requestTracker;

        public RequestManagerConnectivityListener(RequestTracker tracker) {
            this.requestTracker = tracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                this.requestTracker.restartRequests();
            }
        }
    }

    /**
     * Supplies a new RequestTracker and the default monitor factory; the package-private overload
     * takes both as arguments so they can be substituted.
     */
    public h_2(Context context, Lifecycle registry, RequestManagerTreeNode treeNode) {
        this(context, registry, treeNode, new RequestTracker(), new ConnectivityMonitorFactory());
    }

    h_2(Context context, Lifecycle registry, RequestManagerTreeNode treeNode,
                   RequestTracker requestTracker, ConnectivityMonitorFactory factory) {
        this.context = context.getApplicationContext();
        this.lifecycle = registry;
        this.treeNode = treeNode;
        this.requestTracker = requestTracker;
        // Glide.get receives the original context, not the application context stored above.
        this.glide = Glide.get(context);
        this.optionsApplier = new OptionsApplier();
        ConnectivityMonitor connectivityMonitor =
                factory.build(context, new RequestManagerConnectivityListener(requestTracker));
        // The connectivity monitor below is added from the calling thread either way, so from a
        // background thread it is registered before this manager's posted registration runs.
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
        registry.addListener(connectivityMonitor);
    }

    /**
     * Looks up both registered loaders for dataClass; either one may be null. Example:
     * loadGeneric(Uri.class) works if at least a stream or a file-descriptor loader exists for
     * Uri.
     */
    private <T> b_2<T> loadGeneric(Class<T> dataClass) {
        ModelLoader streamLoader = Glide.buildStreamModelLoader(dataClass, this.context);
        ModelLoader fileDescriptorLoader =
                Glide.buildFileDescriptorModelLoader(dataClass, this.context);
        // A null dataClass skips this check, and the request is built with whatever loaders were
        // returned.
        if ((dataClass != null) && (streamLoader == null) && (fileDescriptorLoader == null)) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Unknown type ").append(dataClass).append(
                            ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class").toString());
        }
        return this.optionsApplier.apply(new b_2<>(dataClass, streamLoader, fileDescriptorLoader,
                this.context, this.glide, this.requestTracker, this.lifecycle, this.optionsApplier));
    }

    /**
     * Unchecked cast: getClass() gives Class<? extends T>, which is narrowed to Class<T>.
     */
    private static <T> Class<T> getSafeClass(T model) {
        if (model != null) {
            return (Class<T>) model.getClass();
        }

        return null;
    }

    /**
     * Goes through fromUri(), so a Uri type with no registered loader throws before the uri is
     * used.
     */
    public b_2<Uri> load(Uri uri) {
        return (b_2) fromUri().load(uri);
    }

    /**
     * Goes through fromResource(), so the request already carries the application-version
     * signature when the id is loaded.
     */
    public b_2<Integer> load(Integer resourceId) {
        return (b_2) fromResource().load(resourceId);
    }

    /**
     * No loader lookup happens here, so unlike loadGeneric this never throws for an unregistered
     * type.
     */
    public <A, T> GenericModelRequest<A, T> using(ModelLoader<A, T> loader, Class<T> dataClass) {
        return new GenericModelRequest<>(loader, dataClass);
    }

    /**
     * Forwards to the Glide instance obtained in the constructor.
     */
    public void onLowMemory() {
        this.glide.clearMemory();
    }

    public void onTrimMemory(int level) {
        this.glide.trimMemory(level);
    }

    /**
     * Util.assertMainThread throws when this is called off the main thread.
     */
    public void pauseRequests() {
        Util.assertMainThread();
        this.requestTracker.pauseRequests();
    }

    public void resumeRequests() {
        Util.assertMainThread();
        this.requestTracker.resumeRequests();
    }

    @Override
    public void onStart() {
        resumeRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    @Override
    public void onDestroy() {
        // Clears every tracked request; the listeners added in the constructor stay registered
        // with the lifecycle.
        this.requestTracker.clearRequests();
    }

    /**
     * Throws IllegalArgumentException from loadGeneric when neither kind of Uri loader is
     * registered.
     */
    public b_2<Uri> fromUri() {
        return loadGeneric(Uri.class);
    }

    public b_2<Integer> fromResource() {
        b_2 builder = loadGeneric(Integer.class);

        // Every Integer builder is signed with ApplicationVersionSignature.obtain for the
        // application context before it is returned.
        return (b_2) builder.signature(ApplicationVersionSignature.obtain(this.context));
    }
}
