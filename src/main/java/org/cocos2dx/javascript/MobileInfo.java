/*
 * Gives script code device information and device actions: Wi-Fi level, battery, network type,
 * permissions, location, geocoded address, clipboard, photo picking and device identifiers. Init
 * must run first, because it stores the context and AppActivity in static fields that nearly every
 * method reads, caches the clipboard service and starts a background advertising-id lookup. Query
 * methods return their values directly. Permission, location and address results go back as JSON
 * strings through SDKManager.NotifyToJS under the events YHIsOpenPermissions, gdlocation and
 * gdlocationaddress.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */

public class MobileInfo {

    /**
     * One request code serves applyPermission, getLocation's permission request and the settings
     * screen opened by StartAppSetting, so all three reach result handlers with the same code.
     */
    public static int PERMISSIONS_CODE = 1;
    public static ClipboardManager myClip;
    /**
     * Set only by Init, before initAdid starts. The permission, settings and device-identifier
     * methods read it.
     */
    public static AppActivity mainAppActivity;
    /**
     * Set only by Init. Wi-Fi, battery, network type, location, geocoding and openPhoto read it,
     * and only isNetworkConnected checks it for null.
     */
    public static Context mainContext;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * and it throws at class initialization if that thread has no looper. initAdid sends message 0
     * to it after each lookup.
     */
    private static Handler myhandler = new Handler();
    /**
     * Empty until initAdid's lookup or GetAdID fills it. Both writes to it hold the
     * MobileInfo.class lock.
     */
    private static String advertisingId = "";
    private static final String TAG = "MobileInfo";
    public static MobileInfo mobileInfo;

    /**
     * Creates the instance lazily on the first call, without synchronization. The device fields
     * are static, but locationManager and listeners belong to the instance, so getLocation and
     * stopRequestLocationUpdates must be called on the same instance.
     */
    public static MobileInfo getInstance() {
        if (mobileInfo == null) {
            mobileInfo = new MobileInfo();
        }
        return mobileInfo;
    }

    /**
     * Calling this again replaces the stored context, activity and clipboard service and starts
     * another advertising-id lookup.
     */
    public void Init(Context main, AppActivity activity) {
        mainContext = main;
        mainAppActivity = activity;
        myClip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        initAdid();
    }

    /**
     * 获取 Wifi 强度等级
     * @return 范围是 0-4 ，其中0是没有信号，4是四格信号
     */
    public int getWifiInfo() {
        int level = 0;
        WifiManager wifiManager = (WifiManager) mainContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Maps RSSI in dBm to 0-4 in steps of 25, and integer division truncates toward zero. For
        // example, -60 gives 90/25 = 3, -50 gives 100/25 = 4 and -130 gives 20/25 = 0. Readings of
        // -25 and above give 5 or more and are clamped to 4, and readings of -175 and below go
        // negative and are clamped to 0.
        level = (wifiInfo.getRssi() + 150) / 25;
        if (level < 0) { level = 0;}
        if (level > 4) { level = 4;}
        Log.d(TAG, "getWifiInfo: " + level);
        return level;
    }

    /**
     * 获取当前的电池电量
     * @return 范围是 0-100
     */
    public int getBatteryInfo() {
        int batteryLevel = -1;
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing and returns the most recent battery intent.
        Intent intent = mainContext.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Scales the level to a percentage with integer math. Level 45 of scale 100 gives 45,
        // level 3 of scale 5 gives 300/5 = 60, and fractions are truncated, so 2 of 3 gives 66.
        batteryLevel = batteryLevel * 100 / batteryScale;
        return batteryLevel;
    }

    /**
     * 获取是否联网
     */
    public boolean isNetworkConnected() {
        // Returns false both when Init has not run and when there is no active network.
        if (mainContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                Log.d(TAG, "isNetworkConnected: " + mNetworkInfo.isAvailable());
            }
            return mNetworkInfo != null && mNetworkInfo.isAvailable();
        }

        Log.d(TAG, "isNetworkConnected: " + "false");
        return false;
    }

    /**
     * 获取网络类型
     * @return 0：无网络，1：Wifi，2：其他，3：3G，4：4G
     */
    public int getAPNType() {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network returns 0, the same code as a connection that is neither Wi-Fi nor
        // mobile.
        if (networkInfo == null) {
            return 0;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) mainContext.getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4 only when not roaming. Roaming LTE matches none of the later lists
            // and lands in the final else with 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                // Because && binds tighter than ||, the roaming test in this condition applies
                // only to EVDO_0. UMTS and HSDPA give 3 even when roaming, while roaming EVDO_0
                // falls through to 2.
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                // Every other mobile subtype also gives 2, the same as the GPRS, EDGE and CDMA
                // branch, so roaming only moves LTE and EVDO_0 down to 2.
                netType = 2;
            }
        } else {
            netType = 0;
        }
        return netType;
    }

    private boolean OverLollipop() {
        // True from API 23 upward, where dangerous permissions are granted at runtime instead of
        // at install.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * 判断是否开启相关权限 type=0，表示 相机
     */
    public void hasPermission(int type) {
        String permissionStr = choosePermissionsType(type);
        // The reference comparison matches because an unmapped type gets the literal "" from
        // choosePermissionsType, and equal string literals are interned to one object. Such types
        // return without notifying script code.
        if (permissionStr == "") {
            return;
        }

        if (OverLollipop()) {
            // Only reads the current grant and never prompts, so the reply is sent at once as type
            // and isOpen.
            int permissionCheck = ActivityCompat.checkSelfPermission(mainAppActivity, permissionStr);
            boolean isOpen = permissionCheck == PackageManager.PERMISSION_GRANTED;
            JSONObject param = new JSONObject();
            try {
                param.put("type", type);
                param.put("isOpen", isOpen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKManager.NotifyToJS("YHIsOpenPermissions", param.toString());
        } else {
            //低版本的默认开启了权限
            Boolean isOpen = true;
            JSONObject param = new JSONObject();
            try {
                param.put("type", type);
                param.put("isOpen", isOpen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKManager.NotifyToJS("YHIsOpenPermissions", param.toString());
        }
    }

    /**
     * 申请权限 type 的权限
     * type=0，表示 相机权限
     * type=2，表示 麦克风录音权限
     */
    public void applyPermission(final int type) {
        // Passes a null callback, so nothing in this class learns the outcome. Unlike
        // hasPermission, an unmapped type's empty string is passed on without a check.
        String permissionStr = choosePermissionsType(type);
        PermissionUtils.requestPermission(mainAppActivity, permissionStr, PERMISSIONS_CODE, null);
    }

    /**
     * 查看权限
     */
    public boolean checkPermission(String permission) {
        return PermissionUtils.checkPermission(mainAppActivity, permission);
    }

    /**
     * 得到 经度 纬度
     * 回调函数：gdlocation
     */
    public void getLocation() {
        // Either fine or coarse location is enough to go on. When neither is granted, it asks for
        // both at once, and after a grant it calls itself again so the second pass finds the
        // permission and reads the location.
        boolean isHas = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) || checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isHas) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionUtils.requestMorePermissions(mainAppActivity, perms, PERMISSIONS_CODE, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    getLocation();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // A refusal, with or without do-not-ask-again, replies with code -1 through
                    // failLocation.
                    failLocation();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    failLocation();
                }
            });
            return;
        }
        locationManager = (LocationManager) mainContext.getSystemService(Context.LOCATION_SERVICE);
        // The passive provider returns a cached fix at once without starting any provider, so the
        // fix can be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // Without a cached fix, it registers for updates from the network provider if one exists,
        // otherwise from GPS. Updates come at most every 5000 ms or 10 m on the main looper, each
        // provider uses its own listener, and onLocationChanged sends the first fix.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            JSONObject param = new JSONObject();
            try {
                param.put("code", 0);
                param.put("longitude", longitude);
                param.put("latitude", latitude);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            SDKManager.NotifyToJS("gdlocation", param.toString());
        } else {
            //当前没有位置信息的缓存，那么就请求位置更新
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                //使用NetWork定位服务
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000,
                        10, listeners[0], Looper.getMainLooper());
            } else if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                //使用GPS定位服务
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000,
                        10, listeners[1], Looper.getMainLooper());
            } else {
                // Neither the network nor the GPS provider exists, so no update can arrive and the
                // failure is reported now.
                failLocation();
            }
        }
    }

    /**
     * Uses the same gdlocation event as a success reply. Failure has code -1 and empty strings,
     * while success has code 0 and numeric coordinates.
     */
    public void failLocation() {
        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("longitude", "");
            param.put("latitude", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SDKManager.NotifyToJS("gdlocation", param.toString());
    }

    /**
     * One listener per provider: index 0 serves the network provider and index 1 serves GPS.
     */
    private LocationListenerImpl[] listeners = {new LocationListenerImpl(), new LocationListenerImpl()};
    private LocationManager locationManager;

    private class LocationListenerImpl implements LocationListener {

        /**
         * Only controls the first-location log line. Going out of service, pausing or disabling
         * the provider clears it, so the next fix after that logs again.
         */
        boolean receivedLocation = false;

        /**
         * 当位置发生变化的时候回调
         */
        @Override
        public void onLocationChanged(Location location) {
            if (!receivedLocation) {
                Log.d(TAG, "Got first location.");
            }
            if (location == null) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            JSONObject param = new JSONObject();
            try {
                param.put("code", 0);
                param.put("longitude", longitude);
                param.put("latitude", latitude);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            SDKManager.NotifyToJS("gdlocation", param.toString());
            receivedLocation = true;
            // Each fix stops updates on both listeners, so one getLocation call yields at most one
            // gdlocation reply from a listener. A later getLocation call registers again.
            stopRequestLocationUpdates();
        }

        /**
         * 当位置提供者状态发生变化的时候回调
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // AVAILABLE leaves the flag as it is, the two unavailable states clear it, and other
            // status values are ignored.
            switch (status) {
                case LocationProvider.AVAILABLE://当前GPS状态为可见状态
                    break;
                case LocationProvider.OUT_OF_SERVICE://当前GPS状态为服务区外状态
                    receivedLocation = false;
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE://当前GPS状态为暂停服务状态
                    receivedLocation = false;
                    break;
            }
        }

        /**
         * 当位置提供者可用| 开启的时候回调
         */
        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, " support current " + provider);
        }

        /**
         * 当位置提供者不可用|关闭的时候回调
         */
        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG,"no support current " + provider);
            receivedLocation = false;
        }
    }

    /**
     * 停止获取位置信息
     */
    public void stopRequestLocationUpdates() {
        Log.d(TAG, "stopRequestLocationUpdates: ");
        // locationManager is assigned only in getLocation, so calling this first on an instance
        // throws NullPointerException. Both listeners are removed because the caller does not
        // track which provider getLocation chose.
        locationManager.removeUpdates(listeners[0]);
        locationManager.removeUpdates(listeners[1]);
    }

    /**
     * 到手机设置中查看应用的权限
     */
    public void StartAppSetting() {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system details page, where the user can change its permissions. The
        // launch goes through the SafeDK wrapper with PERMISSIONS_CODE as the request code.
        localIntent.setData(Uri.parse("package:" + mainAppActivity.getPackageName()));
        safeStartActivityForResult(mainAppActivity, localIntent, PERMISSIONS_CODE);
    }

    /**
     * 得到地址
     */
    public void getLocalAddress(String latitudeStr, String longitudeStr, String userData) {
        // Non-numeric strings make Double.valueOf throw NumberFormatException, which is not caught
        // here.
        double latitude = Double.valueOf(latitudeStr);
        double longitude = Double.valueOf(longitudeStr);
        Geocoder geocoder = new Geocoder(mainContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result. An IOException leaves addresses null, and that case,
            // like an empty list, returns with no gdlocationaddress reply, so script code hears
            // nothing when a lookup fails.
            addresses = geocoder.getFromLocation(latitude,
                    longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        if (address == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins every address line with no separator, so lines "A" and "B" become "AB".
        // getMaxAddressLineIndex is -1 when there are no lines, which gives an empty address
        // string.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            sb.append(address.getAddressLine(i));
        }
        JSONObject param = new JSONObject();
        try {
            // Success here uses code 1000, unlike code 0 in gdlocation, and userData is echoed
            // back unchanged.
            param.put("code", 1000);
            param.put("address", sb.toString());
            param.put("userdata", userData);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SDKManager.NotifyToJS("gdlocationaddress", param.toString());
    }

    public void openPhoto(String strFilePath, String size, String type, String userData, int useType, int imageSize) {
        // Hands all arguments to OpenPhotoActivity as intent extras. type must be a decimal
        // integer string, or Integer.parseInt throws NumberFormatException before anything starts.
        Intent intent = new Intent(mainContext, OpenPhotoActivity.class);
        intent.putExtra("type", Integer.parseInt(type));
        intent.putExtra("useType", useType);
        intent.putExtra("size", size);
        intent.putExtra("userData", userData);
        intent.putExtra("filePath", strFilePath);
        intent.putExtra("imageSize", imageSize);
        safeStartActivity(mainContext, intent);
    }

    /**
     * 复制文本到剪贴板
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean CopyToClipboard(String txt) {
        boolean result = false;
        // Any exception, including a null myClip before Init, returns false.
        try {
            // 创建一个新的文本clip对象
            ClipData clipData = ClipData.newPlainText("Copied Text",txt);
            // 把clip对象放在剪贴板中
            myClip.setPrimaryClip(clipData);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public String GetClipboard() {
        try {
            // Reads only the first clip item. It returns "" when there is no clip, when that item
            // has no text, or on any exception, including a null myClip before Init.
            ClipData cdata = myClip.getPrimaryClip();
            if (null != cdata) {
                ClipData.Item item = cdata.getItemAt(0);
                if (null != item) {
                    if (null != item.getText()) {
                        return item.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取 GoogleID
     */
    public void initAdid() {
        Log.d(TAG, "initAdid");
        // Each Init call starts a new lookup thread. A failure is only printed and leaves
        // advertisingId unchanged, so GetAdID falls back to a random UUID if the id is still
        // empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The looper is quit before it loops, so the thread ends once the lookup's
                // messages are handled.
                Looper.prepare();
                try {
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainAppActivity);
                    synchronized (MobileInfo.class) {
                        advertisingId = adInfo.getId();
                    }
                    boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                    Log.d("AdvertisingIdClient", "advertisingId:" + advertisingId);
                    Log.d("AdvertisingIdClient", "optOutEnabled:" + optOutEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                myhandler.sendEmptyMessage(0);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    public String GetAdID() {
        // Called before the lookup finishes, this caches a random UUID that a later successful
        // lookup overwrites, so the value can change between calls; the lock keeps the UUID from
        // overwriting a lookup's id.
        synchronized (MobileInfo.class) {
            if (advertisingId.isEmpty()) {
                advertisingId = UUID.randomUUID().toString();
            }
            return advertisingId;
        }
    }

    /**
     * 获取 AndroidID
     */
    public String GetAndroidID() {
        // Returns the ANDROID_ID from Settings.Secure as it is, except for one fixed value, which
        // becomes an empty string.
        String androidId = Settings.Secure.getString(mainAppActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if ("9774d56d682e549c".equals(androidId)) {
            return "";
        }
        return androidId;
    }

    /**
     * @description 获取设备唯一标识（IMEI/MEID/ESN）
     */
    @SuppressLint("HardwareIds")
    public String GetDeviceID() {
        try {
            TelephonyManager tm = (TelephonyManager) mainAppActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE it returns "" before reading any identifier. Any exception
            // from the calls below is swallowed and also yields "".
            if (ActivityCompat.checkSelfPermission(mainAppActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // API 26 and up use getImei, and older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei();
            } else {
                return tm.getDeviceId();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public String GetVersionCode() {
        // Returns the Android release string of the OS, not an app version number.
        return Build.VERSION.RELEASE;
    }

    /**
     * 经 SafeDK 记录和广告点击检测后启动 Activity 并等待结果
     */
    public static void safeStartActivityForResult(AppActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns after the log line, with no ad-click check and no launch.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 经 SafeDK 记录和广告点击检测后启动 Activity
     */
    public static void safeStartActivity(Context context, Intent intent) {
        // Follows the same order as safeStartActivityForResult (log, null check, ad-click check,
        // then launch), but uses a plain Context and no request code.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        context.startActivity(intent);
    }

    /**
     * 选择权限类型
     * type=0，相机权限
     * type=2，麦克风录音权限
     * type=3，位置权限
     * type=4，读写（存储）权限
     * type=5，电话权限
     */
    public String choosePermissionsType (int type) {
        String permissionStr = "";

        // Types 0 and 1 both map to CAMERA, and type 3 asks only for fine location. Any other
        // value keeps the empty string, which makes hasPermission return without replying.
        switch (type) {
            case 0:
                permissionStr = Manifest.permission.CAMERA;
                break;
            case 1:
                permissionStr = Manifest.permission.CAMERA;
                break;
            case 2:
                permissionStr = Manifest.permission.RECORD_AUDIO;
                break;
            case 3:
                permissionStr = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case 4:
                permissionStr = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 5:
                permissionStr = Manifest.permission.READ_PHONE_STATE;
                break;
        }

        return permissionStr;
    }
}
