// Stand-in for the protector's loader (com.secneo.ccbFl), which unpacks protected code at start-up; there is nothing to load here.
package com.secneo.ccbFl;

import android.app.Application;

public class Helper {
    public static void install(Application application) {
    }
}
