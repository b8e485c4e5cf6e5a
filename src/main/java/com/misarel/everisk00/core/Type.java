package com.misarel.everisk00.core;

/**
 * 在线检测项，RiskStubAPI.registerService 按项注册
 */
public enum Type {
}
