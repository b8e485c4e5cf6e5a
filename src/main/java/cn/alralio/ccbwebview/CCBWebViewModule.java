/*
 * An empty uni-app module; everything the page uses lives in the component.
 */
package cn.alralio.ccbwebview;

import io.dcloud.feature.uniapp.common.UniModule;

public class CCBWebViewModule extends UniModule {
}
