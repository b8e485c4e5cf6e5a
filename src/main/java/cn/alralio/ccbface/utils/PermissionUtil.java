/*
 * Runtime permission helper shared as a singleton. Each check asks only for permissions not yet
 * granted. It answers at once with success when nothing is missing, when the activity is null, or
 * when the OS predates runtime permissions. Otherwise it stores the listener and issues a request
 * with one fixed request code. The result arrives later through onRequestPermissionsResult, which
 * the hosting module must forward, and goes to that stored listener.
 */
package cn.alralio.ccbface.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Every request type uses this code, so results cannot be told apart by code; only the stored
     * listener links a result to its check.
     */
    private static final int PERMISSION_REQ_ID = 39;
    /**
     * Holds one pending listener. A second request made before the first answers replaces it, so
     * the first caller never hears back.
     */
    private OnPermissionListener mPermissionListener;
    private static PermissionUtil instance;

    private PermissionUtil() {
    }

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
     * Below Android 6.0 (API 23), permissions are granted at install, so the listener gets true
     * with an empty message.
     */
    public void checkCameraPermission(Activity activity, OnPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (list.size() > 0) {
                mPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), PERMISSION_REQ_ID);
                return;
            }
        }
        if (listener != null) {
            listener.onCompleted(true, "");
        }
    }

    public void checkStoragePermission(Activity activity, OnPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            List<String> list = new ArrayList<>();
            // Read and write are checked separately, so only the missing ones are requested.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (list.size() > 0) {
                mPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), PERMISSION_REQ_ID);
                return;
            }
        }
        if (listener != null) {
            listener.onCompleted(true, "");
        }
    }


    /**
     * Background location exists from Android 10 (API 29); earlier versions report success without
     * a request.
     */
    public void checkAlwaysLocationPermission(Activity activity, OnPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            if (list.size() > 0) {
                mPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), PERMISSION_REQ_ID);
                return;
            }
        }
        if (listener != null) {
            listener.onCompleted(true, "");
        }
    }

    /**
     * Synchronous check that never requests. Below API 29 there is no separate background
     * permission, so it returns true.
     */
    public boolean grantedAlwaysLocation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Reports the first denied permission with its message and stops there. An empty result array,
     * which a cancelled request produces, reports not granted. Other request codes are ignored, and
     * the listener is not cleared afterwards.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (mPermissionListener != null) {
                                // The arrays are parallel, so permissions[i] is the denied one.
                                // For a storage request with both denied, only the read message is
                                // sent, because read was listed first.
                                mPermissionListener.onCompleted(false, getPermissionMsg(permissions[i]));
                            }
                            return;
                        }
                    }
                    if (mPermissionListener != null) {
                        mPermissionListener.onCompleted(true, "");
                    }
                } else if (mPermissionListener != null) {
                    mPermissionListener.onCompleted(false, "");
                }
            }
        }
    }

    /**
     * Returns a fixed Chinese message for each known permission, with fine and coarse location
     * sharing one. Any other permission, such as ACCESS_BACKGROUND_LOCATION, gets an empty string.
     */
    private String getPermissionMsg(String permission) {
        String permissionMsg = "";
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionMsg = "存储卡写权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            permissionMsg = "相机权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            permissionMsg = "麦克风权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionMsg = "存储卡读权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionMsg = "定位权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionMsg = "定位权限被禁止啦！";
        } else if (permission.equals(Manifest.permission.BLUETOOTH)) {
            permissionMsg = "蓝牙权限被禁止啦！";
        }
        return permissionMsg;
    }

    /**
     * Called once per completed check. msg is empty except for a denial that getPermissionMsg
     * maps.
     */
    public interface OnPermissionListener {
        void onCompleted(boolean suc, String msg);

    }


}
