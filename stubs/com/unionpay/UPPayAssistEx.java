// Stand-in for the UnionPay app's entry (billing): it keeps the last order number and mode and pays nothing.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static String tn;
    public static String mode;

    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        UPPayAssistEx.tn = orderInfo;
        UPPayAssistEx.mode = mode;
    }
}
