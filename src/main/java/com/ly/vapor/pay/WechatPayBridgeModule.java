/*
 * Sends a WeChat Pay request built from a JS parameter map. It reads six fields, turns the
 * timestamp into a string, rejects with EINVAL if any field is missing or empty, and hands a
 * PayReq to an IWXAPI obtained for the appId given in the map. The promise resolves with null as
 * soon as the SDK accepts the request, so the payment outcome itself is not reported by this
 * method.
 */
package com.ly.vapor.pay;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.module.annotations.ReactModule;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付桥接模块
 */
@ReactModule(name = WechatPayBridgeModule.NAME)
public class WechatPayBridgeModule extends ReactContextBaseJavaModule {

    public static final String NAME = "WechatPayBridge";

    public WechatPayBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void pay(ReadableMap params, Promise promise) {
        try {
            // An absent key gives null here, which the combined emptiness check below rejects.
            String appId = params.hasKey("appId") ? params.getString("appId") : null;
            String partnerId = params.hasKey("partnerId") ? params.getString("partnerId") : null;
            String prepayId = params.hasKey("prepayId") ? params.getString("prepayId") : null;
            String nonceStr = params.hasKey("nonceStr") ? params.getString("nonceStr") : null;
            String sign = params.hasKey("sign") ? params.getString("sign") : null;
            String timeStamp;
            if (params.hasKey("timeStamp")) {
                // The timestamp may arrive as a JS string or a number; both end up as a string for
                // PayReq.
                if (params.getType("timeStamp") == ReadableType.String) {
                    timeStamp = params.getString("timeStamp");
                } else {
                    // Number 类型，需要转换为字符串
                    double timeStampNum = params.getDouble("timeStamp");
                    // The cast truncates toward zero, so a numeric 1234.9 becomes "1234".
                    timeStamp = String.valueOf((long) timeStampNum);
                }
            } else {
                timeStamp = null;
            }

            // An empty string counts as missing, the same as null.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(prepayId)
                    || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timeStamp)
                    || TextUtils.isEmpty(sign)) {
                promise.reject("EINVAL", "Missing required WeChat Pay parameters");
                return;
            }

            ReactApplicationContext context = getReactApplicationContext();
            // The API object is obtained for the appId passed in the map, not one read from the
            // manifest, so each call uses the id supplied with the order.
            IWXAPI api = WechatAPIManager.getInstance().initAPI(context, appId);

            // 构建支付请求
            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = partnerId;
            payReq.prepayId = prepayId;
            // The package value is fixed rather than taken from params.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            payReq.sign = sign;

            boolean sent = api.sendReq(payReq);
            if (!sent) {
                promise.reject("SEND_FAIL", "Failed to send WeChat Pay request");
                return;
            }

            // 请求已发送
            promise.resolve(null);
        } catch (Throwable t) {
            // Catching Throwable also turns errors into a rejection, and the throwable itself is
            // passed to reject rather than only its message.
            promise.reject("WECHAT_PAY_ERROR", t);
        }
    }
}
