package com.ly.vapor.pay;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信 API 管理：每个 AppId 只创建并注册一次 IWXAPI
 */
public class WechatAPIManager {

    private static final WechatAPIManager INSTANCE = new WechatAPIManager();

    /**
     * Guarded by the synchronized initAPI, because HashMap itself is not thread-safe.
     */
    private final Map<String, IWXAPI> apis = new HashMap<>();
    private Context appContext;

    private WechatAPIManager() {
    }

    public static WechatAPIManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the API for appId, created from the application context and registered on first
     * use. A new application context (a new process run) starts a fresh set.
     */
    public synchronized IWXAPI initAPI(Context context, String appId) {
        Context app = context.getApplicationContext();
        // Compared by identity. A different application context drops every cached API, since
        // those were built for the old one.
        if (app != appContext) {
            apis.clear();
            appContext = app;
        }
        IWXAPI api = apis.get(appId);
        if (api == null) {
            // Created and registered once per appId. Later calls with the same appId reuse it
            // without registering again.
            api = WXAPIFactory.createWXAPI(app, appId, false);
            api.registerApp(appId);
            apis.put(appId, api);
        }
        return api;
    }
}
