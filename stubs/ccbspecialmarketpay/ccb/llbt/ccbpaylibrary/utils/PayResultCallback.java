// Stand-in for the bank's special market pay library's result callback: Y paid, N not paid, B cancelled.
package ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.utils;

public interface PayResultCallback {
    void getSDKResult(String result);
}
