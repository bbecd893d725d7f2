// Stand-in for Glide's RequestTracker under its obfuscated name: the real Glide 3.7.0 tracker.
package com.a.a.e;

import com.bumptech.glide.manager.RequestTracker;

public class m extends RequestTracker {
    /** pauseRequests */
    public void a() {
        pauseRequests();
    }

    /** resumeRequests */
    public void b() {
        resumeRequests();
    }

    /** clearRequests */
    public void c() {
        clearRequests();
    }

    /** restartRequests */
    public void d() {
        restartRequests();
    }
}
