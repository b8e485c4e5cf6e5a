// Stand-in for the bank's offline risk probe: it hands on to the project's own RiskStubAPI and keeps the types it was given.
package com.ccb.riskstublib;

import android.content.Context;

import com.misarel.everisk00.core.OfflineCallBack;
import com.misarel.everisk00.core.OfflineType;
import com.misarel.everisk00.core.RiskStubAPI;

import java.util.List;

public class EsafeProbeOffline {
    private static final EsafeProbeOffline instance = new EsafeProbeOffline();

    public List<OfflineType> types;

    public static EsafeProbeOffline getInstance() {
        return instance;
    }

    public boolean initRiskData(Context context, List<OfflineType> list) {
        types = list;
        boolean suc = RiskStubAPI.initOfflineMisarelEverisk(context);
        OfflineCallBack callBack = new OfflineCallBack() {
        };
        for (OfflineType type : list) {
            suc &= RiskStubAPI.registerOfflineService(callBack, type);
        }
        return suc;
    }
}
