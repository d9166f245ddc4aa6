/*
 * Contract that a distribution channel's SDK implements so the game host can forward Activity
 * lifecycle events, startup, account, advertising, payment and push-token calls through one type.
 * Most game-side calls carry their arguments as a params string.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface ChannelInterface {
    /**
     * Distinct int codes 1 and 2 named after the wxPay and alipay methods; as interface fields
     * they are implicitly public static final.
     */
    static final int WX_PAY = 1;
    static final int AL_PAY = 2;

    // App 上下文生命周期

    public void onCreate(Activity activity);

    public void onRestart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    /**
     * Gives the implementation a chance to act on an Intent delivered to the given Activity.
     */
    public void handleIntent(Activity activity, Intent intent);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    // App 初始化

    public void initSdk(Application application, boolean isDebug);

    // 游戏逻辑

    public void login(Activity activity, String params);

    /**
     * Returns player data as a string, and CompanySDK returns "{}" here.
     */
    public String getPlayer(Activity activity);

    public void reportRoleInfo(String params);

    public void enterGame(Activity activity, String params);

    public void tick(Activity activity, String params);

    public void SwitchAccount(Activity activity);

    public void exitGame(Activity activity, String params);

    public void exit(Activity activity);

    public void InitAd(String appKey, String bannerKey, String interstitialKey, String nativeKey, String videoKey);

    public void requestOrder(Activity activity);

    /**
     * pay, alipay and wxPay all pass a cbId string next to the params, which the implementation
     * receives unchanged.
     */
    public void pay(Activity activity, String params, String cbId);

    public void payResult(Activity activity, String result);

    public void alipay(Activity activity, String params, String cbId);

    public void wxPay(Activity activity, String params, String cbId);

    /**
     * May return null, as CompanySDK does, so callers must handle a missing token.
     */
    public String getPushToken(Activity activity);

}
