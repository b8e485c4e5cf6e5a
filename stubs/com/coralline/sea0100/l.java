// Stand-in for the risk SDK's internal online start-up, which needs the SDK's server: it does not start.
package com.coralline.sea0100;

import android.content.Context;

import java.util.Map;

public class l {
    public static boolean a(Context context, String key, Map<?, Object> map) {
        return false;
    }
}
