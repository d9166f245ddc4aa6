/*
 * Bridges the Cocos2d-x JavaScript layer and Android. Public static entry points read device
 * state, open system screens, save and upload images, and pass login, payment, analytics and
 * sharing calls to channelSDK and to the FacebookSDK, GoogleSDK, GPSDK, AppsflyerSDK and
 * TenjinSDKMgr singletons. NotifyToJS sends results back by evaluating app.Client.OnNativeNotify
 * on the GL thread. init must run first, with channelSDK already assigned, because it stores the
 * activity and MobileInfo in the static fields that most methods dereference. The instance methods
 * relay the activity's lifecycle and result callbacks, mostly to channelSDK.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.Cocos2DFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.cocos2dx.javascript.sdk.AppsflyerSDK;
import org.cocos2dx.javascript.sdk.ChannelInterface;
import org.cocos2dx.javascript.sdk.FacebookSDK;
import org.cocos2dx.javascript.sdk.GPSDK;
import org.cocos2dx.javascript.sdk.GoogleSDK;
import org.cocos2dx.javascript.sdk.TenjinSDKMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
    /**
     * Holds the object whose instance methods receive lifecycle callbacks; none of the static
     * methods touch it.
     */
    private static SDKManager instance = null;
    /**
     * Set by init and used by most static methods for context, system services and the GL thread,
     * so calling them before init ends in a NullPointerException.
     */
    public static AppActivity mainAppActivity;

    private static String TAG = "SDKManager";
    /**
     * Launch data stored by SetLaunchString and handed out once by GetQuery, which then resets it
     * to the empty string.
     */
    private static String launchString = "";

    /**
     * Channel implementation assigned from outside this class. init calls its onCreate, so it must
     * be set before init. The lifecycle, login, payment and ad methods all delegate to it.
     */
    public static ChannelInterface channelSDK;

    /**
     * MobileInfo singleton captured by init. Network, battery, location, photo, permission,
     * clipboard and device ID queries go through it.
     */
    private static MobileInfo mobileInfo;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKManager getInstance() {
        if (instance == null)
            instance = new SDKManager();

        return instance;
    }

    /**
     * Event type sent to JS for user-facing tips. The WhatsApp methods pair it with a JSON object
     * holding a Tip text.
     */
    public static String ShowSysMsg = "ShowSysMsg";

    /**
     * Order matters. The activity and mobileInfo are stored before anything can use them, and the
     * channel's onCreate runs before the FacebookSDK, GPSDK, GoogleSDK and TenjinSDKMgr singletons
     * are initialized with the same activity.
     */
    public void init(AppActivity app) {
        mainAppActivity = app;

        mobileInfo = MobileInfo.getInstance();
        mobileInfo.Init(mainAppActivity, mainAppActivity);

        // Gives the photo picker activity helper the app activity before any OpenPhoto or
        // UploadPhoto call can need it.
        OpenPhotoActivity.init(app);

        channelSDK.onCreate(mainAppActivity);

        FacebookSDK.getInstance().init(mainAppActivity);
        GPSDK.getInstance().init(mainAppActivity);
        GoogleSDK.getInstance().init(mainAppActivity);
        TenjinSDKMgr.getInstance().init(mainAppActivity);
    }

    public static void SetLaunchString(String str) {
        SDKManager.launchString = str;
    }

    /**
     * The hooks below that take no extra wrapper calls either forward to channelSDK with the
     * stored activity or only log. onStart, onBackPressed, onConfigurationChanged and the
     * instance-state hooks only log.
     */
    protected void onStart() {
        Log.i(TAG, "onStart");
    }

    protected void onResume() {
        Log.i(TAG, "onResume");
        channelSDK.onResume(mainAppActivity);
    }

    protected void onPause() {
        Log.i(TAG, "onPause");
        channelSDK.onPause(mainAppActivity);
    }

    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        channelSDK.onDestroy(mainAppActivity);
    }

    /**
     * Offers the result to the channel first, then to the FacebookSDK and GoogleSDK singletons.
     * Each of them receives every request code and result code unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        channelSDK.onActivityResult(mainAppActivity, requestCode, resultCode, data);
        FacebookSDK.getInstance().onActivityResult(mainAppActivity, requestCode, resultCode, data);
        GoogleSDK.getInstance().onActivityResult(mainAppActivity, requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
    }

    /**
     * Hands intents delivered to the running activity to the channel's handleIntent.
     */
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        channelSDK.handleIntent(mainAppActivity, intent);
    }

    protected void onRestart() {
        Log.i(TAG, "onRestart");
        channelSDK.onRestart(mainAppActivity);
    }

    protected void onStop() {
        Log.i(TAG, "onStop");
        channelSDK.onStop(mainAppActivity);
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    /**
     * Reports only the first ACTION_DOWN of the back key. Repeats while the key is held have a
     * count above 0, and the matching ACTION_UP is a different action, so neither sends anything.
     * JS receives type backKeyCode with {"backKeyCode":4}. The event is not consumed here.
     */
    public void dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                JSONObject object = new JSONObject();
                try {
                    object.put("backKeyCode", KeyEvent.KEYCODE_BACK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKManager.NotifyToJS("backKeyCode", object.toString());
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
    }

    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    /**
     * Returns the pending launch string and clears it, so a second call returns an empty string
     * until SetLaunchString stores new data. It also asks the activity to remove the launch image.
     */
    public static String GetQuery() {
        String query = SDKManager.launchString;

        SDKManager.launchString = "";
        mainAppActivity.removeLaunchImage();

        return query;
    }

    // 切换横竖屏
    public static void changedActivityOrientation(String type) {
        // "1" requests fixed landscape and "2" fixed portrait. Any other string leaves the current
        // orientation unchanged.
        switch (type) {
            case "1": //横屏
                // 正序横屏
                mainAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "2": //竖屏
                // 正序竖屏
                mainAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    // 获取网络类型
    public static int GetAPNType() {
        return mobileInfo.getAPNType();
    }

    // 网络是否连接
    public static boolean IsNetworkConnected() {
        return mobileInfo.isNetworkConnected();
    }

    // 获取wifi信号
    public static int GetWifiInfo() {
        return mobileInfo.getWifiInfo();
    }

    // 获取电池电量
    public static int GetBatteryInfo() {
        return mobileInfo.getBatteryInfo();
    }

    // 获取定位
    public static void GetLocationInfo() {
        mobileInfo.getLocation();
    }

    // 查询具体地理位置
    public static void GetLocalAddress(String latitude, String longitude, String url) {
        mobileInfo.getLocalAddress(latitude, longitude, url);
    }

    // 打开系统相册,返回路径
    public static void OpenPhoto(String serialNO, String showProgress, String maxNum, String ticket) {
        // Passes the four script arguments through and adds the fixed values 1 and 200 as the last
        // two arguments. UploadPhoto calls the same method with 2 and a caller-supplied size.
        mobileInfo.openPhoto(serialNO, showProgress, maxNum,ticket,
                1, 200);
    }

    public static void HasPermission(int permissionID) {
        mobileInfo.hasPermission(permissionID);
    }

    public static void ApplyPermission(int permissionID) {
        mobileInfo.applyPermission(permissionID);
    }

    public static boolean CopyToClipboard(String content) {
        return mobileInfo.CopyToClipboard(content);
    }

    public static String GetClipboard() {
        return mobileInfo.GetClipboard();
    }

    public static void Vibrate() {
        // Uses the one-shot vibrate(long) call for 500 milliseconds.
        Vibrator vibrator = (Vibrator) mainAppActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    // 打开系统相册,上传图片
    public static void UploadPhoto(String url, String w, int size, String filePath, String jFileKey) {
        // Reuses openPhoto with different inputs: filePath takes the first slot, "300" and "0" the
        // next two, and the upload url the fourth, followed by mode 2 and the given size.
        mobileInfo.openPhoto(filePath, "300", "0", url, 2, size);
    }

    // 保存到本地相册
    public static void saveTextureToLocal(String filePath){
        // Decodes the image and writes it back over the same path as PNG. PNG is lossless, so the
        // quality value 100 has no effect. The file is then registered with MediaStore under the
        // title textureName, and a media scan broadcast is sent so the gallery lists it.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        File file = new File(filePath);
        FileOutputStream out;
        try{
            out = Cocos2DFilesBridge.fileOutputStreamCtor(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // This step has its own try block, so a failed rewrite above does not stop the file
            // from being inserted into the system image store.
            MediaStore.Images.Media.insertImage(AppActivity.getContext().getApplicationContext().getContentResolver(),
                    file.getAbsolutePath(), "textureName", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 通知图库更新
        AppActivity.getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    // 上传文件到服务器,结果通过 photoupload 通知JS
    public static void BeginUpload(final String url, final String fileName) {
        // start both builds the multipart boundary and times the request for the log line.
        final long start = System.currentTimeMillis();
        // Network I/O runs on a new thread because it is not allowed on the main thread. The
        // result reaches JS through NotifyToJS, which moves the call onto the GL thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an IOException happens before a status arrives, so JS can tell a
                // transport failure from an HTTP status.
                int code = -1;
                String data;
                try {
                    // Example: a start value of 12345 gives ----upload12345, and each delimiter
                    // line is two dashes followed by that boundary.
                    String boundary = "----upload" + start;
                    File file = new File(fileName);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = conn.getOutputStream();
                    // Sends a single part named file, always labelled image/png whatever the file
                    // holds. The file bytes follow the blank line.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
                    copy(new FileInputStream(file), out);
                    // The closing delimiter is the boundary with two trailing dashes.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    // getResponseCode completes the request and blocks until the status line is
                    // read.
                    code = conn.getResponseCode();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // For a status of 400 or above the body is on the error stream. getErrorStream
                    // can return null when there is no body, which is why the null check is there;
                    // data then becomes an empty string.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        copy(in, body);
                    }
                    data = body.toString("UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure, data carries the exception text instead of a response body.
                    data = e.toString();
                }
                Log.i(TAG, "upload " + fileName + " to " + url + ": " + code + " in " + (System.currentTimeMillis() - start) + " ms");
                JSONObject object = new JSONObject();
                try {
                    object.put("code", code);
                    object.put("url", url);
                    object.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // JS receives type photoupload with code, url and data, for success and failure
                // alike.
                SDKManager.NotifyToJS("photoupload", object.toString());
            }
        }).start();
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, then closes only the input. The caller
     * owns the output and closes it, which lets BeginUpload append the closing boundary after the
     * file bytes.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
    }

    // 打开系统设置界面
    public static void StartAppSetting() {
        mobileInfo.StartAppSetting();
    }

    // 获取存放下载apk的路径
    public static String GetDownLoadPath() {
        return mainAppActivity.getExternalCacheDir().getPath();
    }

    // 安装apk
    public static void InstallAPK(String path) {
        // 获取要安装的APK文件
        File file = new File(path);
        // 通过Intent安装APK文件
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The activity is started as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkURI = FileProvider.getUriForFile(mainAppActivity,
                    mainAppActivity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        safeStartActivity(mainAppActivity, intent);
    }

    /**
     * Display cutouts exist only from Android P. Below that, or when the screen has no cutout, the
     * inset is 0. The other three edge methods follow the same pattern, and all values are in
     * pixels.
     */
    public static int GetSafeInsetTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = mainAppActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }

    public static int GetSafeInsetBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = mainAppActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetBottom();
            }
        }
        return 0;
    }

    public static int GetSafeInsetLeft() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = mainAppActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetLeft();
            }
        }
        return 0;
    }

    public static int GetSafeInsetRight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = mainAppActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetRight();
            }
        }
        return 0;
    }

    // 获取状态栏高度
    public static int GetStatusBarHeight() {
        // 获得状态栏高度
        Resources resources = mainAppActivity.getResources();
        // The platform dimension is looked up by name at runtime because it is not exposed in
        // android.R. The size is returned in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    // 获取安装应用列表
    public static String GetPackageList() {
        // Builds a JSON array of {appName, packageName, flags} for each package the PackageManager
        // returns. A package whose lookup or JSON write fails is left out entirely, unlike
        // GetProcessesList, which keeps a partial entry. flags is the ApplicationInfo bit mask;
        // for example, FLAG_SYSTEM set marks a system app.
        JSONArray jsonArray = new JSONArray();

        PackageManager packageManager = mainAppActivity.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : installedPackages) {
            JSONObject object = new JSONObject();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                object.put("appName", appName);
                object.put("packageName", packageInfo.packageName);
                object.put("flags", applicationInfo.flags);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    public static String SDKGetPackageName() {
        return mainAppActivity.getPackageName();
    }


    // 获取运行进程列表
    public static String GetProcessesList() {
        // Emits one entry per package of each running process, so a process hosting two packages
        // yields two entries with the same processId.
        JSONArray jsonArray = new JSONArray();
        ActivityManager activityManager = (ActivityManager) mainAppActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        PackageManager packageManager = mainAppActivity.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo app : runningAppProcesses) {
            for (String packageName : app.pkgList) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                    JSONObject object = new JSONObject();
                    object.put("appName", appName);
                    object.put("packageName", packageName);
                    object.put("processId", app.pid);
                    object.put("flags", applicationInfo.flags);
                    jsonArray.put(object);
                } catch (Exception e) {
                    // If the label lookup or JSON write fails, the entry is still added, with only
                    // packageName and processId.
                    e.printStackTrace();

                    JSONObject object = new JSONObject();
                    try {
                        object.put("packageName", packageName);
                        object.put("processId", app.pid);
                        jsonArray.put(object);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        }

        return jsonArray.toString();
    }

    // 获取渠道名
    public static String GetChannelName() {
        // Reads the string resource named app_channel, whose id ConfigManager resolves by name.
        int resourceId = ConfigManager.getStringResourseIdByName("app_channel");
        return mainAppActivity.getString(resourceId);
    }


    // 通知到JS
    public static void NotifyToJS(final String strType, final String jsonString) {
        // Both arguments go inside single-quoted JS literals, so both are escaped first. For
        // example, type t with JSON {"a":"x'y"} becomes
        // app.Client.OnNativeNotify('t','{"a":"x\'y"}'). A null argument stays null and is printed
        // by format as the text null.
        final String jsStr = String.format("app.Client.OnNativeNotify('%s','%s')", escapeJsString(strType), escapeJsString(jsonString));
        Log.i(TAG, jsStr);
        // evalString is queued onto the GL thread, where the script engine runs, so callers on
        // other threads, such as the upload thread, can use this method.
        mainAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsStr);
            }
        });
    }

    // 转义后放入JS单引号字符串
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first. If quotes were escaped first, the next pass would
        // double the backslash just added, so a'b would become a\\'b and end the literal early.
        // Line feeds and carriage returns become \n and \r because a raw line break cannot appear
        // inside a single-quoted JS string.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    // 获取设备号
    public static String GetDeviceID() {
        return mobileInfo.GetDeviceID();
    }

    // AndroidID
    public static String GetAndroidID() {
        return mobileInfo.GetAndroidID();
    }

    // 获取版本号
    public static String GetVersionCode() {
        return mobileInfo.GetVersionCode();
    }

    // 获取微信key
    public static String GetWeiXinKey() {
        // Reads the weixin_key string resource in the same way GetChannelName reads app_channel.
        return mainAppActivity.getString(ConfigManager.getStringResourseIdByName("weixin_key"));
    }

    ///////////////////////////////////////SDK相关//////////////////////////////////////
    // 登录
    public static void SDKLogin(String jsonData) {
        // The methods from here through InitAd forward their arguments to channelSDK, all except
        // InitAd together with the stored activity. SDKPlayer and SDKPushToken return the
        // channel's value.
        channelSDK.login(mainAppActivity, jsonData);
    }

    // 支付
    public static void SDKPay(String productID, String jsonData) {
        channelSDK.pay(mainAppActivity, productID, jsonData);
    }

    public static void SDKWXPay(String productID, String jsonData) {
        channelSDK.wxPay(mainAppActivity, productID, jsonData);
    }

    public static void SDKAlipay(String productID, String jsonData) {
        channelSDK.alipay(mainAppActivity, productID, jsonData);
    }

    public static void SDKPayResult(String jsonData) {
        channelSDK.payResult(mainAppActivity, jsonData);
    }

    public static void SDKRequestOrder() {
        channelSDK.requestOrder(mainAppActivity);
    }

    // 获取APP内部玩家ID
    public static String SDKPlayer() {
        return channelSDK.getPlayer(mainAppActivity);
    }

    // 获取Push的Token
    public static String SDKPushToken() {
        return channelSDK.getPushToken(mainAppActivity);
    }

    // 进入游戏
    public static void SDKEnterGame(String jsonData) {
        channelSDK.enterGame(mainAppActivity, jsonData);
    }

    // 退出游戏
    public static void SDKExitGame(String jsonData) {
        channelSDK.exitGame(mainAppActivity, jsonData);
    }

    public static void SDKTickgetPlayerInfo(String jsonData) {
        channelSDK.tick(mainAppActivity, jsonData);
    }

    // 退出SDK
    public static void Exit() {
        channelSDK.exit(mainAppActivity);
    }

    // 初始化广告
    public static void InitAd(String appKey, String bannerKey, String interstitialKey, String nativeKey, String videoKey) {
        channelSDK.InitAd(appKey, bannerKey, interstitialKey, nativeKey, videoKey);
    }
    public static void GameAnalyticsInit(String gameKey, String secretKey) {
    }

    public static void GameAnalyticsDesignEvent(String event, int value) {
    }

    public static boolean isWXAppInstalled() {
        return false;
    }

    ///////////////////////////////////////Facebook相关/////////////////////////////////
    /**
     * facebook登录
     **/
    public static void FacebookLogin() {
        // The Facebook and Google calls go to singletons that init prepared with the activity.
        // FacebookLogin is the only one here that passes the activity again.
        FacebookSDK.getInstance().login(mainAppActivity);
    }

    /**
     * 注销facebook登录
     **/
    public static void FacebookLogout() {
        FacebookSDK.getInstance().logout();
    }

    /**
     * facebook分享
     **/
    public static void FacebookShare(String url) {
        FacebookSDK.getInstance().shareUrl(url);
    }

    /**
     * fb事件打点
     **/
    public static void FBlogEvent(String eventName, String jsonData) {
        FacebookSDK.getInstance().logEvent(eventName, jsonData);
    }

    // Google登录
    public static void GoogleLogin() {
        GoogleSDK.getInstance().signIn();
    }

    // Google注销
    public static void GoogleLogout() {
        GoogleSDK.getInstance().signOut();
    }

    // 获取Referrer
    public static String getInstallReferrer() {
        return GoogleSDK.getInstance().getInstallReferrer();
    }

    /**
     * Targets WhatsApp directly with a plain-text ACTION_SEND. If no activity handles it, the
     * ActivityNotFoundException from startActivity passes through safeStartActivity and becomes a
     * ShowSysMsg tip. A null url sends the same tip without trying to start anything.
     */
    public static void WhatsAppShareUrl(String url) {
        Log.e(TAG, "whatsAppShareUrl");
        if (url != null) {
            // 指定发送内容
            Intent intent = new Intent(Intent.ACTION_SEND);
            // 设置分享内容的类型
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            try {
                safeStartActivity(mainAppActivity, intent);
            } catch (ActivityNotFoundException e) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("Tip", "Whatsapp have not been installed.");
                    SDKManager.NotifyToJS(ShowSysMsg, object.toString());

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("Tip", "Whatsapp have not been installed.");
                SDKManager.NotifyToJS(ShowSysMsg, object.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void WhatsAppOpenNumMessages(String number) {
        if (number != null) {
            try {
                // An smsto: URI with the number opens a conversation with that number. The chooser
                // has an empty title, and a null number does nothing.
                Uri uri = Uri.parse("smsto:" + number);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.setPackage("com.whatsapp");
                safeStartActivity(mainAppActivity, Intent.createChooser(i, ""));
            } catch (ActivityNotFoundException e) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("Tip", "Whatsapp have not been installed.");
                    SDKManager.NotifyToJS(ShowSysMsg, object.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    //////////////////////////////////////Appsflyer////////////////////////////////////
    /**
     * 广告ID
     **/
    public static String GetAdID() {
        return mobileInfo.GetAdID();
    }

    /**
     * MediaSource
     **/
    public static String getMediaSource() {
        return AppsflyerSDK.getInstance().getMediaSource();
    }

    /**
     * 事件打点
     **/
    public static void trackEvent(String eventName, String jsonData) {
        AppsflyerSDK.getInstance().trackEvent(eventName, jsonData);
    }

    /**
     *分享url
     **/
    public static void generateInviteUrl(String url) {
        AppsflyerSDK.getInstance().generateInviteUrl(url);
    }
    //////////////////////////////////////GooglePlay////////////////////////////////////
    /**
     * Google play 支付
     **/
    public static void googlePayPurchase(String productId, String extraParams, String tag) {
        // The tag string is passed to GPSDK unchanged for purchase and consume.
        GPSDK.getInstance().purchase(productId, extraParams, tag);
    }

    public static void googlePayConsume(String tag) {
        GPSDK.getInstance().consumeAsync(tag);
    }

    public static void googlePayAddOrder() {
        GPSDK.getInstance().addOrder();
    }

    //////////////////////////////////////////////TenJin//////////////////////////////////////////
    public static void eventWithName(String event) {
        // Tenjin calls forward to the TenjinSDKMgr singleton that init set up with the activity.
        TenjinSDKMgr.getInstance().eventWithName(event);
    }

    public static void eventWithNameAndValue(String event, int value) {
        TenjinSDKMgr.getInstance().eventWithNameAndValue(event, value);
    }

    public static void eventWithNameAndString(String event, String value) {
        TenjinSDKMgr.getInstance().eventWithNameAndString(event, value);
    }

    public static void getDeepLink() {
        TenjinSDKMgr.getInstance().getDeepLink();
    }

    public static void tenjinConnect() {
        TenjinSDKMgr.getInstance().connect();
    }

    /**
     * Logs the call, returns on a null intent, passes the intent to BrandSafetyUtils.detectAdClick
     * with the tag "org.coco2dx", then starts it. Nothing is caught here, so an
     * ActivityNotFoundException reaches the caller; WhatsAppShareUrl depends on this.
     */
    public static void safeStartActivity(AppActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

}
