// Stand-in for the uni-app host's component data (style and attributes from the page); nothing here reads it.
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
