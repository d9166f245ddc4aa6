/*
 * Checks and requests runtime permissions, routing each result to the callback registered under
 * its request code. AppActivity forwards onRequestPermissionsResult here, the only path that
 * consumes a stored callback; a result whose code has no callback is dropped.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请。A request's callback is kept under its request code until its result comes back
 * through onRequestPermissionsResult; a later request under the same code replaces it.
 */
public class PermissionUtils {

    /**
     * Static, so stored callbacks outlive the activity that asked and are shared by every caller.
     */
    private static final Map<Integer, PermissionCheckCallBack> callBacks = new HashMap<>();

    public interface PermissionCheckCallBack {
        // 全部已授权
        void onHasPermission();

        // 被拒绝
        void onUserHasAlreadyTurnedDown(String... permission);

        // 被拒绝并勾选了不再询问
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode, PermissionCheckCallBack callBack) {
        requestMorePermissions(activity, new String[]{permission}, requestCode, callBack);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode, PermissionCheckCallBack callBack) {
        // Stored before the request is issued, so the result, however soon it arrives, finds its
        // callback.
        callBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks only for the permissions not yet granted; with all granted, onHasPermission runs at once.
     */
    public static void checkAndRequestMorePermissions(Activity activity, int requestCode, String[] permissions, PermissionCheckCallBack callBack) {
        // Collected in the given order, e.g. [CAMERA, RECORD_AUDIO] with only CAMERA granted
        // requests just RECORD_AUDIO.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onHasPermission();
        } else {
            requestMorePermissions(activity, missing.toArray(new String[0]), requestCode, callBack);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Removed rather than read, so each stored callback is answered at most once.
        PermissionCheckCallBack callBack = callBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean dontAsk = false;
        // Bounded by both arrays, so extra entries in the longer one are ignored.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // 拒绝后不再弹出说明,即勾选了不再询问
                dontAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        String[] deniedArray = denied.toArray(new String[0]);
        // Tested before denied.isEmpty(), since an empty grantResults also leaves denied empty and
        // would otherwise look like full success; here the whole requested list is reported.
        if (grantResults.length == 0) {
            // 请求被打断,视为拒绝
            callBack.onUserHasAlreadyTurnedDown(permissions);
        } else if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else if (dontAsk) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        }
    }
}
