// Stand-in for Glide's LifecycleListener under its obfuscated name.
package com.a.a.e;

public interface h {
    /** onStart */
    void d();

    /** onStop */
    void e();

    /** onDestroy */
    void f();
}
