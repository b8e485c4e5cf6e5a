// Stand-in for the face SDK's interface: settings for the bank's server, and liveness detection on the camera.
package com.ccb.facelib.impl;

import android.app.Activity;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

public interface FaceInterface {
    void setEsafeKey(String key);

    void setmURL(String url);

    void setTXCODE(String txCode);

    void setParams(ParamsBean params);

    String[] getSequences(int count);

    void startDetect(Activity activity, int difficulty, boolean voice, String[] sequences, OnCompareResultListener listener);

    String getVersion();
}
