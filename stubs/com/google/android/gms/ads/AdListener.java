// Stand-in for the ad SDK's ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    // A shown interstitial was closed
    public void onAdClosed() {
    }
}
