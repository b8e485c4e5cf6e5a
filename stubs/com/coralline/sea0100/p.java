// Stand-in for the risk SDK's internal UDID store: the UDID in use, its context and its type, and the values kept in its own preferences file.
package com.coralline.sea0100;

import android.content.Context;

import java.util.UUID;

public class p {
    public static final String PREFS = "sea0100_p";
    public static UUID a;
    public static Context b;
    public static String c;

    public static void a(Context context) {
        b = context;
    }

    public static String c(String key) {
        return b == null ? null : b.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * The SDK's own files hold no UDID here.
     */
    public static String a() {
        return null;
    }
}
