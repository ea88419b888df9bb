// Stand-in for the ad SDK's ad listener.
package com.google.android.gms.ads;

public abstract class a_2 {

    // A shown interstitial was closed
    public void a() {
    }
}
