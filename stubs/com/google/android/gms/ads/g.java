// Stand-in for the ad SDK's interstitial: no network, no screen; a load completes on the next
// turn of the main looper, and showing a loaded one closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    // Ad unit id
    public void a(String adUnitId) {
    }

    // Load
    public void a(c request) {
        handler.post(() -> loaded = true);
    }

    // Listener
    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Is it loaded
    public boolean a() {
        return loaded;
    }

    // Show
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
