// Stand-in for the ad SDK's ad request: it carries nothing.
package com.google.android.gms.ads;

public class c {

    // Builder of an ad request
    public static class b_2 {
        public c a() {
            return new c();
        }
    }
}
