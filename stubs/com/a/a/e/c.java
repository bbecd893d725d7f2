// Stand-in for Glide's ConnectivityMonitor under its obfuscated name.
package com.a.a.e;

public interface c extends h {
    /** ConnectivityListener */
    interface a {
        /** onConnectivityChanged */
        void a(boolean isConnected);
    }
}
