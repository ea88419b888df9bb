// Stand-in for the ad SDK's rewarded video ad: no network, no screen; a load completes on the
// next turn of the main looper, and showing a loaded video plays it through at once.
package com.google.android.gms.ads.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.c;

public class b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.google.android.gms.ads.o.c listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    // Load
    public void a(String adUnitId, c request) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.E();
            }
        });
    }

    // Listener
    public void a(com.google.android.gms.ads.o.c listener) {
        this.listener = listener;
    }

    // Is it loaded
    public boolean J() {
        return loaded;
    }

    // Show
    public void o() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.n();
        listener.p();
        listener.a(new a_2());
        listener.m();
    }

    // Resume
    public void a(Context context) {
        paused = false;
    }

    // Pause
    public void c(Context context) {
        paused = true;
    }

    // Destroy
    public void b(Context context) {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
