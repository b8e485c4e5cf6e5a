// Stand-in for the risk SDK's internal permission and usage-stats prompts; it asks for nothing.
package com.coralline.sea0100;

import android.app.Activity;

public class z {
    public static void a(Activity activity, String[] permissions) {
    }

    public static void a(Activity activity, Boolean always) {
    }
}
