// Stand-in for the protector's loader (com.secneo.sdk), which unpacks protected code at start-up; there is nothing to load here.
package com.secneo.sdk;

import android.app.Application;

public class Helper {
    public static void install(Application application) {
    }
}
