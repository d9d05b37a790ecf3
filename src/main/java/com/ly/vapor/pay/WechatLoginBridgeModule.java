/*
 * Bridges WeChat sign-in to React Native. The constructor reads the app id from manifest
 * meta-data, obtains an IWXAPI for it and registers a broadcast receiver before any JS call
 * arrives. login() parks its promise in loginPromise and sends an auth request. The outcome
 * arrives later as a broadcast with action com.ly.vapor.WECHAT_LOGIN_RESULT, which the receiver
 * turns into a result map and uses to resolve that same promise. The two status methods only query
 * the API object, which stays null when no app id is configured, and the receiver is unregistered
 * when the React instance is destroyed.
 */
package com.ly.vapor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信登录桥接模块
 */
@ReactModule(name = WechatLoginBridgeModule.NAME)
public class WechatLoginBridgeModule extends ReactContextBaseJavaModule {

    public static final String NAME = "WechatLoginBridge";
    private static final String TAG = "WechatLoginBridge";

    /**
     * Null when the manifest yields no non-empty app id; each of the three JS-facing methods
     * checks for null before using it.
     */
    private IWXAPI api;
    private String appId;
    /**
     * Created once in the constructor and kept so that onCatalystInstanceDestroy can unregister
     * the same instance.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Holds at most one pending login. login() rejects an earlier one still pending and sets it;
     * it is cleared once the broadcast resolves it or when sending the request fails.
     */
    private Promise loginPromise;

    public WechatLoginBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // 从AndroidManifest读取WeChat AppId
        appId = getAppId(reactContext);
        // An empty id leaves api null, so isWXAppInstalled and isWXAppSupportApi report false and
        // login rejects with ERROR.
        if (!TextUtils.isEmpty(appId)) {
            api = WechatAPIManager.getInstance().initAPI(reactContext, appId);
        }

        // 注册广播接收器
        registerLoginReceiver();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns the WX_APPID meta-data string, or "" when there is no meta-data bundle, the key is
     * absent or empty, or the package lookup throws; callers treat "" as not configured.
     */
    private String getAppId(ReactApplicationContext context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            if (appInfo.metaData != null) {
                String appId = appInfo.metaData.getString("WX_APPID");
                if (!TextUtils.isEmpty(appId)) {
                    return appId;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get WeChat AppId from manifest", e);
        }
        return "";
    }

    private void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no pending login is dropped, whether no login was requested or
                // an earlier broadcast already settled it.
                if (loginPromise == null) {
                    return;
                }

                // A missing errCode extra defaults to -1, which matches neither ERR_OK nor
                // ERR_USER_CANCEL, so it lands in the generic failure branch.
                int errCode = intent.getIntExtra("errCode", -1);
                String code = intent.getStringExtra("code");
                String state = intent.getStringExtra("state");
                String errStr = intent.getStringExtra("errStr");

                WritableMap result = Arguments.createMap();

                // Success needs both ERR_OK and a non-empty code; ERR_OK without a code falls to
                // the last branch as "Login failed" with errorCode equal to ERR_OK. All three
                // branches resolve rather than reject, so JS must read the success flag.
                if (errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(code)) {
                    // 登录成功
                    result.putBoolean("success", true);
                    result.putString("code", code);
                    if (!TextUtils.isEmpty(state)) {
                        result.putString("state", state);
                    }
                    loginPromise.resolve(result);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    // 用户取消
                    result.putBoolean("success", false);
                    result.putString("message", "User cancelled");
                    result.putInt("errorCode", errCode);
                    loginPromise.resolve(result);
                } else {
                    // 登录失败
                    result.putBoolean("success", false);
                    result.putString("message", TextUtils.isEmpty(errStr) ? "Login failed" : errStr);
                    result.putInt("errorCode", errCode);
                    loginPromise.resolve(result);
                }

                // Cleared after resolving so that a repeated broadcast is ignored and the next
                // login() does not try to reject an already settled promise.
                loginPromise = null;
            }
        };

        IntentFilter filter = new IntentFilter("com.ly.vapor.WECHAT_LOGIN_RESULT");
        // RECEIVER_NOT_EXPORTED means broadcasts sent by other apps do not reach this receiver.
        ContextCompat.registerReceiver(getReactApplicationContext(), loginReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 检查微信是否安装
     */
    @ReactMethod
    public void isWXAppInstalled(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            boolean installed = api != null && api.isWXAppInstalled();
            result.putBoolean("installed", installed);
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error checking WeChat installation", e);
            promise.reject("ERROR", e.getMessage());
        }
    }

    /**
     * 检查微信版本是否支持API
     */
    @ReactMethod
    public void isWXAppSupportApi(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            boolean supported = false;
            if (api != null) {
                int supportApi = api.getWXAppSupportAPI();
                // True only when the reported API level is at least
                // Build.TIMELINE_SUPPORTED_SDK_INT; with no api the answer stays false.
                supported = supportApi >= Build.TIMELINE_SUPPORTED_SDK_INT;
            }
            result.putBoolean("supported", supported);
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error checking WeChat API support", e);
            promise.reject("ERROR", e.getMessage());
        }
    }

    /**
     * 微信登录
     */
    @ReactMethod
    public void login(Promise promise) {
        // Both early rejections happen before loginPromise is touched, so a login already pending
        // is left as it was.
        if (api == null) {
            promise.reject("ERROR", "WeChat API not initialized");
            return;
        }

        if (!api.isWXAppInstalled()) {
            promise.reject("NOT_INSTALLED", "WeChat app not installed");
            return;
        }

        try {
            // An earlier login that got no result is settled before its promise is replaced.
            if (loginPromise != null) {
                loginPromise.reject("LOGIN_REPLACED", "Replaced by a newer WeChat login");
            }
            loginPromise = promise;

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is the current millisecond count; the receiver passes back whatever state
            // the broadcast carries without comparing it to this value.
            req.state = String.valueOf(System.currentTimeMillis());
            boolean sent = api.sendReq(req);

            // When the request is sent, the promise stays pending and is settled only by the
            // receiver or by a newer login() replacing it.
            if (!sent) {
                loginPromise = null;
                promise.reject("SEND_FAIL", "Failed to send WeChat login request");
            }
        } catch (Exception e) {
            loginPromise = null;
            Log.e(TAG, "WeChat login error", e);
            promise.reject("LOGIN_ERROR", e.getMessage());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (loginReceiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered; the exception is
                // logged and teardown continues.
                getReactApplicationContext().unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering receiver", e);
            }
        }
    }
}
