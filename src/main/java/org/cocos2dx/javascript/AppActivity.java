/*
 * Cocos2dx activity that starts the SDKs, records the launch link's query and covers the game with
 * a splash image until removeLaunchImage is called. Each lifecycle, intent, result, configuration
 * and state callback runs the superclass first and then the matching SDKManager method;
 * dispatchKeyEvent reverses that, forwarding first and returning the superclass result. The back
 * key goes only to SDKManager, and permission results go to PermissionUtils.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.javascript.sdk.AppsflyerSDK;
import org.cocos2dx.javascript.sdk.CompanySDK;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private ImageView launchImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.mContext = this;

        // channelSDK has to be assigned before initSdk is called on it just below.
        SDKManager.channelSDK = CompanySDK.getInstance();
        // True only when the debuggable bit is set in the app flags, so an app without that flag
        // passes false.
        boolean debug = 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        SDKManager.channelSDK.initSdk(getApplication(), debug);
        AppsflyerSDK.getInstance().initSdk(getApplication());

        // 通过链接拉起时保存参数,供 GetQuery 读取
        Uri uri = getIntent().getData();
        // Keeps only the query part, e.g. a link ending in "?room=12&from=share" stores
        // "room=12&from=share"; no data or no query stores an empty string.
        SDKManager.SetLaunchString(uri == null || uri.getQuery() == null ? "" : uri.getQuery());
        SDKManager.getInstance().init(this);

        // 启动图盖在游戏画面上,直到 GetQuery 移除
        launchImage = new ImageView(this);
        launchImage.setImageResource(ConfigManager.getDrawableResourseIdByName("splash"));
        launchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // addContentView puts the image on top of the content already set, filling the whole
        // window.
        addContentView(launchImage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * May be called from any thread: the removal is posted to the UI thread, and the null check
     * makes any later call do nothing.
     */
    public void removeLaunchImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (launchImage != null) {
                    ((ViewGroup) launchImage.getParent()).removeView(launchImage);
                    launchImage = null;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 返回键交给游戏脚本处理(backKeyCode),不直接退出
        SDKManager.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Forwarded before super, with its return value ignored; the superclass alone decides the
        // result.
        SDKManager.getInstance().dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionUtils find and run the callback stored under requestCode.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
