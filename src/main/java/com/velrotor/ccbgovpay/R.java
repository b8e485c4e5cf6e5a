package com.velrotor.ccbgovpay;

/**
 * 自动生成的R文件。Android编译时会更新该文件，请勿手动修改
 */
public final class R {
	private R() {
	}
}
