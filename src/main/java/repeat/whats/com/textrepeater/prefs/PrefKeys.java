/*
 * Key names under which CountPrefs stores the count and output text.
 */
package repeat.whats.com.textrepeater.prefs;

public class PrefKeys {
    public static String countNumberKey = "count_number_second";
    public static String outTextKey = "out_text";

}
