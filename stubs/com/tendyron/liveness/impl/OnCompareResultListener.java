// Stand-in for the liveness SDK's result listener.
package com.tendyron.liveness.impl;

public interface OnCompareResultListener {
    void onCompareResult(String resultCode, String message);
}
