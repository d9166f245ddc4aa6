/*
 * Default channel implementation in which almost every hook is empty: the lifecycle, login, ad and
 * payment methods do nothing, getPlayer returns an empty JSON object and getPushToken returns
 * null. Only exit has behavior: a press-twice-to-quit check that keeps the time of the last
 * prompting press in exitTime. The instance comes from a lazily created singleton, so exitTime is
 * shared by every caller.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

public class CompanySDK implements ChannelInterface {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CompanySDK instance;

    public static CompanySDK getInstance() {
        if (instance == null) {
            instance = new CompanySDK();
        }
        return instance;
    }

    // 创建，初始化配置

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {

        // exitTime starts at 0, so the first press always shows the toast asking for another press
        // and records the time. A second press 1500 ms later finishes the app, while one 2500 ms
        // later shows the toast again and resets the timer.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            activity.finish();
            // finish alone would only close the Activity; System.exit(0) then ends the whole
            // process.
            System.exit(0);
        }
    }


    /**
     * Time in milliseconds of the last press that showed the prompt; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initSdk(Application application, boolean isDebug) {
    }

    // 游戏逻辑

    @Override
    public void login(Activity activity, String params) {

    }

    @Override
    public String getPlayer(Activity activity) {
        // An empty JSON object string, so callers that parse it get a valid object with no fields.
        return "{}";
    }

    @Override
    public void reportRoleInfo(String params) {

    }

    @Override
    public void enterGame(Activity activity, String params) {

    }

    @Override
    public void tick(Activity activity, String params) {

    }

    @Override
    public void SwitchAccount(Activity activity) {

    }

    @Override
    public void InitAd(String appKey, String bannerKey, String interstitialKey, String nativeKey, String videoKey) {

    }

    @Override
    public void exitGame(Activity activity, String params) {

    }

    @Override
    public void requestOrder(Activity activity) {

    }

    @Override
    public void pay(Activity activity, String params, String cbId) {

    }

    @Override
    public void payResult(Activity activity, String result) {

    }

    @Override
    public void wxPay(Activity activity, String params, String cbId) {

    }

    @Override
    public void alipay(Activity activity, String params, String cbId) {

    }

    /**
     * 获取推送token
     * @param activity 上下文
     */
    @Override
    public String getPushToken(Activity activity) {
        // No push token is available from this channel.
        return null;
    }

}
