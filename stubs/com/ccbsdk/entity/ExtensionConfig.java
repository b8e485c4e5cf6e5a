// Stand-in for the bank SDK's face extension settings; it keeps what it is given.
package com.ccbsdk.entity;

import android.app.Application;

public class ExtensionConfig {
    public Application application;
    public String appSecretS;
    public String safeConsoleAddr;
    public String chnlId;
    public String chnlTxnCd;
    public boolean isDeteExepInfo;
    public boolean isDetectFailReg;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFaceSDK_appSecretS(String appSecretS) {
        this.appSecretS = appSecretS;
    }

    public void setFaceSDK_safeConsoleAddr(String safeConsoleAddr) {
        this.safeConsoleAddr = safeConsoleAddr;
    }

    public void setFaceSDK_chnlId(String chnlId) {
        this.chnlId = chnlId;
    }

    public void setFaceSDK_chnlTxnCd(String chnlTxnCd) {
        this.chnlTxnCd = chnlTxnCd;
    }

    public void setFaceSDK_isDeteExepInfo(boolean isDeteExepInfo) {
        this.isDeteExepInfo = isDeteExepInfo;
    }

    public void setFaceSDK_isDetectFailReg(boolean isDetectFailReg) {
        this.isDetectFailReg = isDetectFailReg;
    }
}
