// Stand-in for the bank's cashier desk page (billing): it reads the order, answers "N", not paid, and closes.
package ccbspecialmarketpay.ccb.llbt.ccbpaylibrary;

import android.app.Activity;
import android.os.Bundle;

import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.utils.PayResultCallback;

public class LoadCheckDeskActivity extends Activity {
    private static PayResultCallback listener;

    public String orderNo;
    public String url;

    public static void setListener(PayResultCallback callback) {
        listener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNo = getIntent().getStringExtra("Py_Ordr_No");
        url = getIntent().getStringExtra("url");
        if (listener != null) {
            listener.getSDKResult("N");
        }
        finish();
    }
}
