// Stand-in for the risk SDK's internal encoder: it encodes a string for storage as Base64.
package com.coralline.sea0100;

import android.util.Base64;

public class b0 {
    public static String b(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
