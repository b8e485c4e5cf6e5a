// Stand-in for the face SDK, which needs a camera and the bank's server: it keeps what it is given and answers each detection with a failure.
package com.ccb.facelib.impl;

import android.app.Activity;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

import java.util.Random;

public class FaceInstance implements FaceInterface {
    public static final String NO_CAMERA = "-1";
    private static final String[] ACTIONS = {"blink", "mouth", "nod", "shake"};
    private static final FaceInstance instance = new FaceInstance();

    public String esafeKey;
    public String url;
    public String txCode;
    public ParamsBean params;
    public String[] sequences;
    private final Random random = new Random();

    public static FaceInstance getInstance() {
        return instance;
    }

    @Override
    public void setEsafeKey(String key) {
        esafeKey = key;
    }

    @Override
    public void setmURL(String url) {
        this.url = url;
    }

    @Override
    public void setTXCODE(String txCode) {
        this.txCode = txCode;
    }

    @Override
    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String[] getSequences(int count) {
        String[] actions = new String[count];
        for (int i = 0; i < count; i++) {
            actions[i] = ACTIONS[random.nextInt(ACTIONS.length)];
        }
        return actions;
    }

    @Override
    public void startDetect(Activity activity, int difficulty, boolean voice, String[] sequences, OnCompareResultListener listener) {
        this.sequences = sequences;
        // The listener is called synchronously, before startDetect returns, with the same code and
        // message every time.
        listener.onCompareResult(NO_CAMERA, "no camera here");
    }

    @Override
    public String getVersion() {
        // A fixed string, the same on every call, rather than the version of a face SDK build.
        return "stub-1.0";
    }
}
