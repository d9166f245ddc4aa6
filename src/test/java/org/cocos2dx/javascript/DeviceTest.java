/*
 * Checks SDKManager's device queries against Robolectric shadows prepared per test: network type
 * and Wi-Fi level, battery, location and reverse geocoding, permissions, clipboard, vibration, the
 * settings screen, saving images to the media store, APK install through a FileProvider, insets
 * and names, and device identifiers. Each test sets system state through shadowOf, calls a static
 * SDKManager method, and reads its return value, a started intent or the last notification sent to
 * the engine. Permissions granted through grant apply to the application of the current test only.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceTest extends GameTestBase {

    /**
     * Grants at the application level, so checks made by the code under test pass without any
     * permission dialog.
     */
    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * A negative type clears the active network to reach the no-connection path; otherwise a
     * connected NetworkInfo of the given type and subtype becomes the active one.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeAndWifiLevel() {
        // Expected codes: Wi-Fi 1, mobile LTE 4, mobile UMTS 3, no active network 0, and
        // IsNetworkConnected is true only while a network is set.
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(1, SDKManager.GetAPNType());
        assertTrue(SDKManager.IsNetworkConnected());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(4, SDKManager.GetAPNType());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals(3, SDKManager.GetAPNType());
        network(-1, 0);
        assertEquals(0, SDKManager.GetAPNType());
        assertFalse(SDKManager.IsNetworkConnected());

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // An RSSI of -75 dBm is expected as level 3 and -20 dBm as level 4; the second value is
        // set on the same WifiInfo object already installed as the connection info.
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-75);
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(3, SDKManager.GetWifiInfo());
        shadowOf(info).setRssi(-20);
        assertEquals(4, SDKManager.GetWifiInfo());
    }

    @Test
    public void batteryLevelIsPercentOfScale() {
        // Level 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent; the broadcast is sticky so
        // it can still be read after it was sent.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals(90, SDKManager.GetBatteryInfo());
    }

    @Test
    public void locationWithKnownFixAnswersCoordinates() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location granted and a last known fix on the passive provider, the answer is
        // code 0 carrying the fix's coordinates.
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        SDKManager.GetLocationInfo();
        JSONObject answer = notified("gdlocation");
        assertEquals(0, answer.getInt("code"));
        assertEquals(121.5, answer.getDouble("longitude"), 0);
    }

    @Test
    public void locationDeniedAnswersMinusOne() throws Exception {
        // Without location permission, the call asks for ACCESS_FINE_LOCATION first; the test
        // answers with request code 1 and both entries denied, which must produce code -1.
        SDKManager.GetLocationInfo();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(-1, notified("gdlocation").getInt("code"));
    }

    /** A geocoder that knows one address everywhere. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Returns the same single address for any coordinates; its first line ends in ", " so the
         * test can see the lines are joined with nothing added between them.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main St, ");
            address.setAddressLine(1, "Springfield");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void localAddressJoinsAddressLines() throws Exception {
        // Coordinates go in as strings, and the answer carries code 1000, the joined address, and
        // the third argument echoed back as userdata.
        SDKManager.GetLocalAddress("31.2", "121.5", "home");
        JSONObject answer = notified("gdlocationaddress");
        assertEquals(1000, answer.getInt("code"));
        assertEquals("1 Main St, Springfield", answer.getString("address"));
        assertEquals("home", answer.getString("userdata"));
    }

    @Test
    public void permissionIsReportedAndRequested() throws Exception {
        grant(Manifest.permission.CAMERA);
        SDKManager.HasPermission(1);
        // With CAMERA granted, type 1 is reported as open.
        assertTrue(notified("YHIsOpenPermissions").getBoolean("isOpen"));
        SDKManager.HasPermission(6);
        assertEquals(1, notified("YHIsOpenPermissions").getInt("type"));
        // ApplyPermission(5) is expected to request READ_PHONE_STATE first.
        SDKManager.ApplyPermission(5);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void clipboardVibrateAndSettings() {
        // Copying returns true and the same text reads back; Vibrate runs for 500 ms, and
        // StartAppSetting opens the app-details settings screen for result with this app's
        // package: URI.
        assertTrue(SDKManager.CopyToClipboard("room 42"));
        assertEquals("room 42", SDKManager.GetClipboard());
        SDKManager.Vibrate();
        assertEquals(500, ((ShadowVibrator) shadowOf(activity.getSystemService(android.os.Vibrator.class))).getMilliseconds());
        SDKManager.StartAppSetting();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:org.cocos2dx.javascript", settings.getDataString());
    }

    @Test
    public void textureIsSavedToMediaStore() throws Exception {
        File file = new File(activity.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SDKManager.saveTextureToLocal(file.getPath());
        assertEquals(0xff3366aa, BitmapFactory.decodeFile(file.getPath()).getPixel(3, 3));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + file.getAbsolutePath(), scan.getDataString());
    }

    @Test
    public void installApkGoesThroughFileProvider() {
        // The download path is the external cache directory, and the APK under it is offered
        // through the org.cocos2dx.javascript.fileprovider authority under its external_cache root
        // with the package-archive MIME type; GameTestBase clears the provider's cached roots so
        // each test's directories are used.
        String dir = SDKManager.GetDownLoadPath();
        assertEquals(activity.getExternalCacheDir().getPath(), dir);
        SDKManager.InstallAPK(dir + "/game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://org.cocos2dx.javascript.fileprovider/external_cache/game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void insetsStatusBarAndNames() throws Exception {
        // On this test device all four safe insets add up to zero and the status bar height is
        // positive.
        assertEquals(0, SDKManager.GetSafeInsetTop() + SDKManager.GetSafeInsetBottom()
                + SDKManager.GetSafeInsetLeft() + SDKManager.GetSafeInsetRight());
        assertTrue(SDKManager.GetStatusBarHeight() > 0);
        assertEquals("org.cocos2dx.javascript", SDKManager.SDKGetPackageName());
        assertEquals("company", SDKManager.GetChannelName());
        assertEquals("YOUR_WEIXIN_KEY", SDKManager.GetWeiXinKey());
        // Both lists are JSON text that must include an entry whose packageName is this app's.
        assertTrue(SDKManager.GetPackageList().contains("\"packageName\":\"org.cocos2dx.javascript\""));
        assertTrue(SDKManager.GetProcessesList().contains("\"packageName\":\"org.cocos2dx.javascript\""));
    }

    @Test
    public void deviceIds() {
        // The IMEI is reported only once READ_PHONE_STATE is granted, and is empty before that.
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setImei("356938035643809");
        assertEquals("", SDKManager.GetDeviceID());
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", SDKManager.GetDeviceID());
        // ANDROID_ID "9774d56d682e549c" is expected to come back empty, while "a1b2c3" passes
        // through unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("", SDKManager.GetAndroidID());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SDKManager.GetAndroidID());
        assertEquals(Build.VERSION.RELEASE, SDKManager.GetVersionCode());
        String adId = SDKManager.GetAdID();
        // The ad id is 36 characters long, and a second call returns the same value.
        assertEquals(36, adId.length());
        assertEquals(adId, SDKManager.GetAdID());
    }
}
