package com.misarel.everisk00.core;

/**
 * 在线检测回调，RiskStubAPI.registerService 使用
 */
public interface CallBack {
}
