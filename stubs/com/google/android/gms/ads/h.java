// Stand-in for the ad SDK's entry point: hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public static com.google.android.gms.ads.o.b_2 a(Context context) {
        return new com.google.android.gms.ads.o.b_2();
    }
}
