package com.misarel.everisk00.core;

/**
 * 离线检测回调，RiskStubAPI.registerOfflineService 使用
 */
public interface OfflineCallBack {
}
