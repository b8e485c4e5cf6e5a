// Stand-in for the liveness SDK, which needs a camera; only its version is asked for.
package com.tendyron.liveness.impl;

public class LivenessFace {
    private static final LivenessFace instance = new LivenessFace();

    public static LivenessFace getInstance() {
        return instance;
    }

    public String getVersion() {
        return "stub-1.0";
    }
}
