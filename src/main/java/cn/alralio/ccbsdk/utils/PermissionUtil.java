/*
 * Checks and requests runtime permissions for an Activity and reports the outcome through one
 * listener. The listener is called at once with true when the permission is already granted, the
 * OS version has no such runtime check, or the activity is null. Otherwise the listener is stored
 * and the system request is made under request code 40. The host must forward
 * onRequestPermissionsResult so the stored listener gets the outcome. Both check methods share
 * that one stored listener and code, so a second request sent before the first returns replaces
 * the first listener.
 */
package cn.alralio.ccbsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于uniapp插件权限工具类，用于检查和申请权限
 */
public class PermissionUtil {
    private static PermissionUtil instance;
    /**
     * Set only when a request is actually sent, and not cleared after a result is delivered.
     */
    private OnPermissionListener mPermissionListener;
    /**
     * Matched in onRequestPermissionsResult to pick out results of requests made by this helper.
     */
    private static final int PERMISSION_REQ_ID = 40;

    private PermissionUtil() {}

    public static PermissionUtil getInstance() {
        if (instance == null) {
            synchronized (PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 检查读取手机状态权限，未授予时发起申请
     */
    public void checkPhonePermission(Activity activity, OnPermissionListener listener) {
        // READ_PHONE_STATE is a runtime permission only from Android M on; earlier versions grant
        // it at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null) {
                if (listener != null) {
                    listener.onCompleted(true, "");
                }
                return;
            }
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }

            // The list holds at most one entry, so this branch runs only when the permission is
            // missing.
            if (permissionList.size() > 0) {
                mPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), PERMISSION_REQ_ID);
            } else {
                if (listener != null) {
                    listener.onCompleted(true, "");
                }
            }
        } else {
            if (listener != null) {
                listener.onCompleted(true, "");
            }
        }
    }


    /**
     * 始终获取后台定位权限
     */
    public void checkAlwaysLocationPermission(Activity activity, OnPermissionListener listener) {
        // Background location is a separate permission only from Android Q on; earlier versions
        // report success without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (activity == null) {
                if (listener != null) {
                    listener.onCompleted(true, "");
                }
                return;
            }
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            if (permissionList.size() > 0) {
                mPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), PERMISSION_REQ_ID);
            } else {
                if (listener != null) {
                    listener.onCompleted(true, "");
                }
            }
        } else {
            if (listener != null) {
                listener.onCompleted(true, "");
            }
        }
    }

    /**
     * 是否有了始终获取后台定位权限
     */
    public boolean grantedAlwaysLocation(Activity activity) {
        // Below Q there is no separate background permission, so true is returned; from Q on,
        // activity must not be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID) {
            // An empty result, from an interrupted request, is reported as not granted.
            if (grantResults == null || grantResults.length <=0) {
                if (mPermissionListener != null) {
                    mPermissionListener.onCompleted(false, "");
                }
                return ;
            }
            // The first denied entry decides. For example, results [GRANTED, DENIED] for camera
            // and audio report false with the microphone message, and later entries are not
            // checked.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (mPermissionListener != null) {
                        mPermissionListener.onCompleted(false, getPermissionMsg(permissions[i]) );
                    }
                    return;
                }
            }
            if (mPermissionListener != null) {
                mPermissionListener.onCompleted(true , "");
            }
        }
    }

    /**
     * Maps a denied permission to a user message. READ_PHONE_STATE and background location, which
     * this class requests, are not listed, so they yield an empty string.
     */
    private String getPermissionMsg(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "存储卡写权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return "相机权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return "麦克风权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return "存储卡读权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "定位权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "定位权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.BLUETOOTH)) {
            return "蓝牙权限被禁止啦！";
        } else {
            return "";
        }
    }

    /**
     * Called once per check: allowed is whether every requested permission was granted, and on
     * denial msg may be empty.
     */
    public interface OnPermissionListener {
        void onCompleted(boolean allowed, String msg);
    }
}
