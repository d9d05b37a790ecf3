/*
 * Receives WeChat SDK callbacks for login and sharing, rebroadcasts each result inside the app and
 * closes itself. onCreate reads the app id from manifest meta-data, gets the API object from
 * WechatAPIManager and hands it the launching intent. The SDK then calls onReq or onResp, and both
 * of those finish. Every setup failure in onCreate also finishes at once, whether the app id is
 * missing, initialization returns null or an exception is thrown.
 */
package com.ly.vapor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ly.vapor.pay.WechatAPIManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录和分享回调 Activity
 * 实现 IWXAPIEventHandler，用于分享/登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Set only in onCreate; it stays null when setup fails, which onNewIntent checks before using
     * it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            String appId = getAppId();
            if (appId == null || appId.isEmpty()) {
                Log.e(TAG, "WeChat AppId not found");
                finish();
                return;
            }

            api = WechatAPIManager.getInstance().initAPI(this, appId);
            if (api != null) {
                // An intent the SDK does not recognize runs no callback, so nothing else finishes.
                if (!api.handleIntent(getIntent(), this)) {
                    finish();
                }
            } else {
                Log.e(TAG, "Failed to initialize WeChat API");
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onCreate", e);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The handleIntent result is not checked here, so a reused screen closes only if one of
        // the callbacks runs.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    /**
     * Returns null when the package has no meta-data, when the WX_APPID key is absent, or when the
     * lookup throws; onCreate treats null and empty alike.
     */
    private String getAppId() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                return metaData.getString("WX_APPID");
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get WeChat AppId", e);
        }
        return null;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: type=" + baseReq.getType());
        // 登录和分享通常不使用 onReq
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: type=" + baseResp.getType() + ", errCode=" + baseResp.errCode);

        // Response types other than login and share only reach the finish below, so no broadcast
        // is sent for them.
        int type = baseResp.getType();
        // A login type is cast to SendAuth.Resp, so a response of another class with that type
        // would throw here.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            // 登录回调
            handleLoginResp((SendAuth.Resp) baseResp);
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // 分享回调
            handleShareResp(baseResp);
        }

        finish();
    }

    /**
     * 处理登录回调
     */
    private void handleLoginResp(SendAuth.Resp resp) {
        // setPackage limits delivery to receivers in this app. errCode carries the SDK's integer
        // result, code carries the login authorization code, and state carries the state value
        // from the login request.
        Intent intent = new Intent("com.ly.vapor.WECHAT_LOGIN_RESULT");
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("code", resp.code);
        intent.putExtra("state", resp.state);
        intent.putExtra("errStr", resp.errStr);
        sendBroadcast(intent);
        Log.d(TAG, "Login result sent: errCode=" + resp.errCode);
    }

    /**
     * 处理分享回调
     */
    private void handleShareResp(BaseResp resp) {
        // Share results carry only the error code and the error string, with no other payload.
        Intent intent = new Intent("com.ly.vapor.WECHAT_SHARE_RESULT");
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errStr", resp.errStr);
        sendBroadcast(intent);
        Log.d(TAG, "Share result sent: errCode=" + resp.errCode);
    }
}
