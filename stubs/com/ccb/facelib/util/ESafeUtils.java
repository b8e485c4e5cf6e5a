// Stand-in for the face SDK's risk helper: it hands on to the project's own RiskStubAPI.
package com.ccb.facelib.util;

import com.misarel.everisk00.core.RiskStubAPI;

public class ESafeUtils {
    public String getRiskResult() {
        return RiskStubAPI.getRiskInfo().toString();
    }
}
