/*
 * Tests the pay module against the installed WeChatApp. pay with a complete order settles its
 * promise without an error as soon as the request is sent. WeChat's later answer reaches the app
 * only as a broadcast. order() builds the JS-side map with all six fields, and one blank field is
 * enough for the order to be refused before anything is sent.
 */
package com.ly.vapor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.ly.vapor.ReactHost;
import com.ly.vapor.ReactHost.JsPromise;
import com.ly.vapor.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WechatPayBridgeModuleTest {

    private final WechatPayBridgeModule pay = (WechatPayBridgeModule) ReactHost.modules().get("WechatPayBridge");

    private static JavaOnlyMap order() {
        return JavaOnlyMap.of("appId", "wx-pay-app", "partnerId", "1900000109", "prepayId", "wx201410272009395522657a690389285100",
                "nonceStr", "5K8264ILTKCH16CQ", "timeStamp", 1700000000.0, "sign", "C380BEC2BFD727A4B6845133519F3AD6");
    }

    @Test
    public void paySendsThePayRequestAndWeChatsAnswerIsBroadcast() throws Exception {
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        JsPromise promise = new JsPromise();
        pay.pay(order(), promise);
        // The promise settles right after pay returns, with no rejection code; it reports that the
        // request went out, not the payment's outcome.
        assertTrue(promise.isSettled());
        assertNull(promise.code);

        PayReq req = new PayReq();
        req.fromBundle(WeChatApp.nextRequest());
        assertEquals("wx201410272009395522657a690389285100", req.prepayId);
        // The JS double 1700000000.0 reaches WeChat as the string "1700000000", and the package
        // value is fixed at "Sign=WXPay".
        assertEquals("1700000000", req.timeStamp);
        assertEquals("Sign=WXPay", req.packageValue);

        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.returnKey = "RETURN-KEY";
        Activity screen = WeChatApp.answer(resp);
        assertTrue(screen.isFinishing());

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last recorded broadcast is the one the answer produced, with errCode and returnKey
        // copied from the response.
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.ly.vapor.WECHAT_PAY_RESULT", result.getAction());
        assertEquals(-2, result.getIntExtra("errCode", 0));
        assertEquals("RETURN-KEY", result.getStringExtra("returnKey"));
    }

    @Test
    public void aMissingFieldIsRefusedAndSendsNothing() {
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        JavaOnlyMap order = order();
        // An empty sign is enough to reject with EINVAL, and nextRequest returning null shows
        // nothing reached WeChat.
        order.putString("sign", "");
        JsPromise promise = new JsPromise();
        pay.pay(order, promise);
        assertEquals("EINVAL", promise.code);
        assertNull(WeChatApp.nextRequest());
    }
}
