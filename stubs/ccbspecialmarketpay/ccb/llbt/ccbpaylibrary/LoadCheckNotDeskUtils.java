// Stand-in for the bank's pay without a cashier desk (billing): it answers "N", not paid.
package ccbspecialmarketpay.ccb.llbt.ccbpaylibrary;

import android.app.Activity;

import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.utils.PayResultCallback;

public class LoadCheckNotDeskUtils {
    private static PayResultCallback payResultCallback;

    public static void setPayResultCallback(PayResultCallback callback) {
        payResultCallback = callback;
    }

    public static LoadCheckNotDeskUtils getInstance(Activity activity) {
        return new LoadCheckNotDeskUtils();
    }

    public void pay(String orderNo, String url) {
        if (payResultCallback != null) {
            payResultCallback.getSDKResult("N");
        }
    }
}
