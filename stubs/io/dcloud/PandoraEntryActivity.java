// Stand-in for the uni-app host's page activity, which holds the pages that the plugins run on.
package io.dcloud;

import android.app.Activity;

public class PandoraEntryActivity extends Activity {
}
