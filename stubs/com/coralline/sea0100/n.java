// Stand-in for the risk SDK's internal set-up of its dialog; there is nothing to set up here.
package com.coralline.sea0100;

import android.content.Context;

public class n {
    public static void a(Context context) {
    }
}
