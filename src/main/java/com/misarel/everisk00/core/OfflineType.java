/*
 * Nine detection items; constant names and declaration order fix name() and ordinal().
 */
package com.misarel.everisk00.core;

/**
 * 离线检测项，RiskStubAPI.registerOfflineService 按项注册
 */
public enum OfflineType {
    ROOT,
    RISK_FRAME,
    RISK_ENV,
    EMULATOR,
    MULTI_OPEN,
    UDID,
    INJECT,
    DEBUG,
    HTTP_PROXY,
}
