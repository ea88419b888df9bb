/*
 * Stores and reads a repeat count, saved output text, named boolean flags and an
 * interstitial-shown marker, all in one private SharedPreferences file named COUNT_PREFERENCE.
 * Every setter opens an editor, writes one key and saves it with apply, which returns before the
 * write reaches disk. Getters fall back to fixed defaults when a key is absent.
 */
package repeat.whats.com.textrepeater.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CountPrefs {

    public static int getCountNumber(Context c) {
        // Returns 30 until setCountNumber has stored a value.
        return getPreferences(c).getInt(PrefKeys.countNumberKey, 30);
    }

    public static void setCountNumber(Context c, int count) {
        SharedPreferences.Editor e = getPreferences(c).edit();
        e.putInt(PrefKeys.countNumberKey, count);
        e.apply();
    }

    public static void setFlag(Context c, String whichFlag, boolean value) {
        SharedPreferences.Editor e = getPreferences(c).edit();
        e.putBoolean(whichFlag, value);
        e.apply();
    }

    public static void setFullScreenAddShowed(Context c, boolean showed) {
        SharedPreferences.Editor e = getPreferences(c).edit();
        e.putBoolean("is_full_screen_add_showed", showed);
        e.apply();
    }

    public static boolean getFlag(Context c, String key) {
        // A missing flag reads as true, so a flag stays on until it is explicitly set false.
        return getPreferences(c).getBoolean(key, true);
    }


    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("COUNT_PREFERENCE", Context.MODE_PRIVATE);
    }

    public static void setOutText(Context context, String outText) {
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putString(PrefKeys.outTextKey, outText);
        e.apply();
    }

    public static String getOutText(Context context) {
        // Returns null when no output text has been saved yet.
        return getPreferences(context).getString(PrefKeys.outTextKey, null);
    }

    // Skip the interstitial while the last Generate showed one
    public static boolean shouldSkipAd(Context context) {
        // Because the marker defaults to true, this returns true before updateAdCount is first
        // called.
        return isFullScreenAddShowed(context);
    }

    // Records whether this Generate showed an interstitial
    public static void updateAdCount(Context context, boolean showed) {
        setFullScreenAddShowed(context, showed);
    }

    public static boolean isFullScreenAddShowed(Context context) {
        // Reads the same literal key that setFullScreenAddShowed writes.
        return getPreferences(context).getBoolean("is_full_screen_add_showed", true);
    }
}
