/*
 * Tests RiskStubAPI.loadOldUdid and DialogActivity under Robolectric. The UDID test stores two
 * values in preferences, then runs three lookups in turn against the same store, clearing the
 * static p.a before each. A valid ver_sync is returned and also saved Base64-encoded under
 * tmp_d2/tmp_d3. Without ver_sync, ver_old is returned. A malformed ver_sync gives null, even
 * though ver_old is still stored. The dialog test checks that the activity shows its dialog once
 * set up, with the expected positive button label.
 */
package com.misarel.everisk00.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import com.coralline.sea0100.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskStubAPITest {
    private static final String SYNC = "2f1c6f1e-8d3a-4c55-9a36-0c1f5b7e9d01";
    private static final String OLD = "7b0e4c2a-1f6d-4e8b-b3a9-5d2c8e6f4a10";

    @Test
    public void loadOldUdidReturnsTheStoredUdidAndStoresItEncoded() {
        // Unmounted, so that no test writes .d01 files outside Robolectric's own folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences store = context.getSharedPreferences(p.PREFS, Context.MODE_PRIVATE);
        store.edit().putString("ver_sync", SYNC).putString("ver_old", OLD).commit();
        p.a = null;
        assertEquals(SYNC, RiskStubAPI.loadOldUdid(context));
        String encoded = context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE).getString("tmp_d3", null);
        assertEquals(SYNC, new String(Base64.decode(encoded, Base64.DEFAULT)));

        store.edit().remove("ver_sync").commit();
        p.a = null;
        assertEquals(OLD, RiskStubAPI.loadOldUdid(context));

        store.edit().putString("ver_sync", "not-a-udid").commit();
        p.a = null;
        assertNull(RiskStubAPI.loadOldUdid(context));
    }

    @Test
    public void dialogActivityOpensItsDialog() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        assertTrue(activity.dialog.isShowing());
        // The positive button must already exist, which holds because the dialog is showing.
        assertEquals("确定", activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
