// Stand-in for the host app's WeChat pay result activity, which WeChat opens with the pay result as extras.
package io.dcloud.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {
}
