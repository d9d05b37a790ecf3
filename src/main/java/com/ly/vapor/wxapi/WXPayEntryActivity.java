/*
 * Receives WeChat Pay results from the SDK, rebroadcasts them inside the app and closes itself.
 * onCreate reads the app id from manifest meta-data, gets the API object from WechatAPIManager and
 * hands it the launching intent, finishing at once if any of these steps fails. The SDK then calls
 * onReq or onResp, and both finish. Only pay-type responses produce a broadcast.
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
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调 Activity
 * 处理方式：只接收支付结果，onReq() 直接 finish()
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    /**
     * Set only in onCreate; it stays null when setup fails, and onNewIntent checks for that.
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
        // The handleIntent result is not checked here, so a reused screen closes only if a
        // callback runs.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    /**
     * Returns null when the package has no meta-data, when WX_APPID is absent, or when the lookup
     * throws; onCreate rejects null and empty alike.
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
        // 不处理请求，直接退出
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: type=" + baseResp.getType() + ", errCode=" + baseResp.errCode);

        // Only pay responses are cast and broadcast; any other type goes straight to finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 支付回调
            handlePayResp((PayResp) baseResp);
        }

        finish();
    }

    /**
     * 处理支付回调结果
     */
    private void handlePayResp(PayResp resp) {
        // 通过广播发送支付结果
        Intent intent = new Intent("com.ly.vapor.WECHAT_PAY_RESULT");
        // setPackage keeps the broadcast inside this app. returnKey is copied from the pay
        // response together with the SDK's integer errCode and its error string.
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errStr", resp.errStr);
        intent.putExtra("returnKey", resp.returnKey);
        sendBroadcast(intent);
        Log.d(TAG, "Pay result sent: errCode=" + resp.errCode);
    }
}
