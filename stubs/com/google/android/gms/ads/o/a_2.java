// Stand-in for the ad SDK's reward item.
package com.google.android.gms.ads.o;

public class a_2 {
}
