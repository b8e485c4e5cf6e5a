/*
 * Static entry points for starting and querying the risk SDK. Most methods pass their arguments
 * and a fixed index to JniLib1653468037 and cast the result. A few call l, r, v, w, x or z
 * directly. Only loadOldUdid does real work here. It picks an identifier from field p.a, two
 * stored keys or p.a(), then saves the encoded form in preferences and in a .d01 file in several
 * external-storage directories. The synchronized methods lock on the class, so they run one at a
 * time.
 */
package com.misarel.everisk00.core;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1653468037;
import com.coralline.sea0100.b0;
import com.coralline.sea0100.l;
import com.coralline.sea0100.p;
import com.coralline.sea0100.r;
import com.coralline.sea0100.v;
import com.coralline.sea0100.w;
import com.coralline.sea0100.x;
import com.coralline.sea0100.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class RiskStubAPI {
    /**
     * These are the keys of the Map taken by the map overloads of initMisarelEverisk and
     * initOfflineMisarelEverisk.
     */
    public enum Param {
        CONTEXT,
        KEY,
        START_DELAY,
    }

    //检测所有的初始化状态
    public static JSONObject checkerInitialStatus() {
        return r.a().a;
    }

    public static JSONObject getEnvInfo() {
        return v.c.a();
    }

    public static JSONObject getRiskInfo() {
        return w.d.a();
    }

    public static String loadOldUdid(Context context) {
        String str = null;
        FileOutputStream outputStream = null;
        // p.a(context) runs before the method reads p.a or p.b.
        p.a(context);
        try {
            // The lookup order is: a UUID already held in p.a, then the stored "ver_sync" value,
            // then "ver_old", then the value of p.a(). A value found through p.a() also sets p.c
            // to "file_v3".
            if (p.a == null) {
                String stored = p.c("ver_sync");
                // An empty stored string counts as missing, so the lookup moves on to the next
                // source.
                if (stored == null || stored.length() <= 0) {
                    stored = p.c("ver_old");
                }
                if (stored != null && stored.length() > 0) {
                    // UUID.fromString throws on a malformed value. The catch below then falls back
                    // to whatever p.a holds, or null.
                    p.a = UUID.fromString(stored);
                    str = p.a.toString();
                } else {
                    String fileUdid = p.a();
                    if (TextUtils.isEmpty(fileUdid)) {
                        str = null;
                    } else {
                        p.a = UUID.fromString(fileUdid);
                        p.c = "file_v3";
                        str = p.a.toString();
                    }
                }
            } else {
                str = p.a.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UUID udid = p.a;
            if (udid != null) {
                str = udid.toString();
            } else {
                str = null;
            }
        }
        // A null or empty result skips all saving and is returned as is.
        if (str != null && str.length() > 0) {
            try {
                if (p.b != null) {
                    // The encoded value goes to preferences "tmp_d2" under key "tmp_d3". apply
                    // writes asynchronously, and any failure is ignored.
                    p.b.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE).edit().putString("tmp_d3", b0.b(str)).apply();
                }
            } catch (Exception e) {
            }
            String encoded;
            try {
                // If encoding fails, the raw identifier is returned and no files are written.
                encoded = b0.b(str);
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
            // There are five target directories; only the first is built from the external storage
            // root, and the rest are fixed /sdcard paths.
            ArrayList<String> dirPaths = new ArrayList<>();
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/.d01");
            dirPaths.add("/sdcard/app");
            dirPaths.add("/sdcard/Android/data");
            dirPaths.add("/sdcard/data");
            dirPaths.add("/sdcard");
            // 在每个尚无 .d01 文件的目录中写入编码后的 udid
            for (String dirPath : dirPaths) {
                try {
                    // A directory is checked or created only while storage is mounted. A path that
                    // cannot be created, or that is a plain file, is skipped.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File file = new File(dirPath);
                        if (!file.exists()) {
                            if (!file.mkdirs()) {
                                continue;
                            }
                        } else if (!file.isDirectory()) {
                            continue;
                        }
                    }
                    // An existing .d01 is never overwritten, so the first value written to each
                    // directory stays.
                    if (new File(dirPath + "/.d01").exists()) {
                        continue;
                    }
                    // A failed open or write is swallowed, and the loop goes on to the next
                    // directory.
                    outputStream = new FileOutputStream(dirPath + "/.d01");
                    outputStream.write(encoded.getBytes());
                } catch (Exception e) {
                } finally {
                    // The stream variable is shared across iterations, so a closed stream may be
                    // closed again, which FileOutputStream allows.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return str;
    }

    public static void CustomOpenCollect() {
        JniLib1653468037.cV(0);
    }

    /**
     * Like every synchronized method here, this locks on RiskStubAPI.class.
     */
    public static synchronized boolean addActivityToMonitor(Activity activity) {
        return JniLib1653468037.cZ(activity, 1);
    }

    public static boolean addEveriskUrl(String url, int type) {
        // The return value is always true, whatever x.a does; addPluginUrl does the same with x.b.
        x.a(url, type);
        return true;
    }

    public static synchronized boolean addExtraUserData(String key, String value) {
        return JniLib1653468037.cZ(key, value, 2);
    }

    public static synchronized boolean addExtraUserData(String type, String key, String value) {
        return JniLib1653468037.cZ(type, key, value, 3);
    }

    public static synchronized boolean addExtraUserData(JSONObject data) {
        return JniLib1653468037.cZ(data, 4);
    }

    public static synchronized boolean addExtraUserID(String userId) {
        return JniLib1653468037.cZ(userId, 5);
    }

    public static synchronized boolean addExtraUserID(JSONObject userIds) {
        return JniLib1653468037.cZ(userIds, 6);
    }

    public static boolean addPluginUrl(String url, int type) {
        x.b(url, type);
        return true;
    }

    public static String getEveriskUdid() {
        return (String) JniLib1653468037.cL(7);
    }

    public static String getNowEveriskUdid() {
        return (String) JniLib1653468037.cL(8);
    }

    /**
     * The context-and-key form goes through JniLib1653468037. The Map form below calls l.a with
     * two null arguments and reads its settings from the map.
     */
    public static boolean initMisarelEverisk(Context context, String key) {
        return JniLib1653468037.cZ(context, key, 9);
    }

    public static boolean initMisarelEverisk(Map<Param, Object> map) {
        return l.a(null, null, map);
    }

    public static void initMisarelPermission(Activity activity, String[] permissions) {
        z.a(activity, permissions);
    }

    public static void initMisarelUsageStatsAlways(Activity activity, Boolean always) {
        z.a(activity, always);
    }

    public static boolean initOfflineMisarelEverisk(Context context) {
        return JniLib1653468037.cZ(context, 10);
    }

    public static boolean initOfflineMisarelEverisk(Map<Param, Object> map) {
        return JniLib1653468037.cZ(map, 11);
    }

    /**
     * Registration takes a callback plus a type and returns the boolean produced by the delegated
     * call.
     */
    public static boolean registerOfflineService(OfflineCallBack offlineCallBack, OfflineType offlineType) {
        return JniLib1653468037.cZ(offlineCallBack, offlineType, 12);
    }

    public static boolean registerService(CallBack callBack, Type type) {
        return JniLib1653468037.cZ(callBack, type, 13);
    }

    /**
     * Download and upload messages are synchronized, so only one exchange runs at a time across
     * the class.
     */
    public static synchronized String sendDownloadMessage(String type, String message) {
        return (String) JniLib1653468037.cL(type, message, 14);
    }

    public static synchronized String sendUploadMessage(String type, String message) {
        return (String) JniLib1653468037.cL(type, message, 15);
    }

    public static void setCustomEpData(String data) {
        JniLib1653468037.cV(data, 16);
    }

    public static void setCustomStepInfo(String name, String value, int step) {
        JniLib1653468037.cV(name, value, step, 17);
    }

    /**
     * The shown DialogActivity reads its header from its own title field.
     */
    public static boolean setDialogTitle(String title) {
        return JniLib1653468037.cZ(title, 18);
    }

    public static boolean setEveriskBusinessURL(String[] urls) {
        return JniLib1653468037.cZ(urls, 19);
    }

    public static boolean setEveriskPluginURL(String[] urls) {
        return JniLib1653468037.cZ(urls, 20);
    }

    /**
     * The login info string is passed on unchanged, under the class lock.
     */
    public static synchronized boolean setLoginInfo(String loginInfo) {
        return JniLib1653468037.cZ(loginInfo, 21);
    }
}
