// Stand-in for the ad SDK's rewarded video listener.
package com.google.android.gms.ads.o;

public interface c {
    // Loaded
    void E();

    // Opened
    void n();

    // Started
    void p();

    // Rewarded
    void a(a_2 reward);

    // Closed
    void m();

    // Left the app
    void r();

    // Failed to load, with an error code
    void a(int errorCode);
}
