/*
 * Runs every bridge method once on a Robolectric device and prints what JS would see. A receiver
 * is registered for the three WeChat result broadcasts and prints each one with its extras.
 * WeChatApp is installed at its current version, the modules are looked up by name through
 * ReactHost, and then come availability checks, login, pay, two shares and a PayPal checkout.
 * Login, pay and PayPal need an answered request and a run of the main looper before their outcome
 * appears. Each print waits up to 15 seconds through JsPromise.await, so an unsettled promise
 * fails the run.
 */
package com.ly.vapor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.ly.vapor.ReactHost.JsPromise;
import com.ly.vapor.pay.WechatLoginBridgeModule;
import com.ly.vapor.pay.WechatPayBridgeModule;
import com.ly.vapor.pay.WechatShareBridgeModule;
import com.ly.vapor.paypal.PaypalBridgeModule;
import com.ly.vapor.paypal.PaypalPaymentsActivity;
import com.ly.vapor.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays React Native's part on a Robolectric device with WeChat (the stand-in)
 * installed, calls each JS method once and prints each outcome. Run with
 * {@code mvn -B test -Dtest=HostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * await blocks until the promise settles, then toString renders it as resolved or rejected.
     */
    private static void print(String call, JsPromise promise) throws InterruptedException {
        System.out.println(call + " -> " + promise.await());
    }

    /**
     * Runs the tasks queued on the main looper, so work posted there, such as broadcast delivery,
     * happens before the next line.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter results = new IntentFilter("com.ly.vapor.WECHAT_LOGIN_RESULT");
        results.addAction("com.ly.vapor.WECHAT_PAY_RESULT");
        results.addAction("com.ly.vapor.WECHAT_SHARE_RESULT");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Map<String, Object> extras = new TreeMap<>();
                // A TreeMap sorts the extras by key, so each printed line has a stable order.
                for (String key : intent.getExtras().keySet()) {
                    extras.put(key, intent.getExtras().get(key));
                }
                System.out.println("broadcast " + intent.getAction() + " " + extras);
            }
        }, results, Context.RECEIVER_NOT_EXPORTED);

        // WeChat is installed before any call; the login test shows that without it login is
        // refused with NOT_INSTALLED.
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        Map<String, NativeModule> modules = ReactHost.modules();
        WechatLoginBridgeModule login = (WechatLoginBridgeModule) modules.get("WechatLoginBridge");
        WechatPayBridgeModule pay = (WechatPayBridgeModule) modules.get("WechatPayBridge");
        WechatShareBridgeModule share = (WechatShareBridgeModule) modules.get("WechatShareBridge");
        PaypalBridgeModule paypal = (PaypalBridgeModule) modules.get("PaypalBridge");

        JsPromise promise = new JsPromise();
        login.isWXAppInstalled(promise);
        print("WechatLoginBridge.isWXAppInstalled()", promise);
        promise = new JsPromise();
        login.isWXAppSupportApi(promise);
        print("WechatLoginBridge.isWXAppSupportApi()", promise);
        promise = new JsPromise();
        share.isWXAppInstalled(promise);
        print("WechatShareBridge.isWXAppInstalled()", promise);

        // Login: WeChat answers with the user's cancel.
        JsPromise loginPromise = new JsPromise();
        login.login(loginPromise);
        SendAuth.Req authReq = new SendAuth.Req();
        // nextRequest returns the bundle the module sent; reading it into a SendAuth.Req gives the
        // state that the answer echoes back.
        authReq.fromBundle(WeChatApp.nextRequest());
        SendAuth.Resp authResp = new SendAuth.Resp();
        // errCode -2 is the value WechatLoginBridgeModuleTest expects to resolve with "User
        // cancelled".
        authResp.errCode = -2;
        authResp.state = authReq.state;
        WeChatApp.answer(authResp);
        // Idling lets the answer reach the module, so the await inside print does not time out.
        idle();
        print("WechatLoginBridge.login()", loginPromise);

        // Pay: the request is sent, then WeChat answers with the user's cancel.
        promise = new JsPromise();
        // timeStamp is passed as a double, as JS numbers arrive; WechatPayBridgeModuleTest shows
        // it is sent to WeChat as the whole-number string.
        pay.pay(JavaOnlyMap.of("appId", "wx0example0app0id", "partnerId", "1900000109", "prepayId", "wx20261212prepay0001",
                "nonceStr", "5K8264ILTKCH16CQ", "timeStamp", 1765500000.0, "sign", "C380BEC2BFD727A4B6845133519F3AD6"), promise);
        // The pay promise settles as soon as the request is sent, so it prints before WeChat
        // answers. The answer then shows only as the pay-result broadcast printed by the receiver.
        print("WechatPayBridge.pay({prepayId: wx20261212prepay0001, ...})", promise);
        // The pay request is taken off the queue without being inspected.
        WeChatApp.nextRequest();
        PayResp payResp = new PayResp();
        payResp.errCode = -2;
        WeChatApp.answer(payResp);
        idle();

        promise = new JsPromise();
        share.shareToSession(JavaOnlyMap.of("type", "text", "text", "New arrivals at Vapor"), promise);
        print("WechatShareBridge.shareToSession({type: text})", promise);
        promise = new JsPromise();
        share.shareToTimeline(JavaOnlyMap.of("type", "webpage", "webpageUrl", "https://vapor.example/item/1",
                "title", "Item 1", "description", "On sale"), promise);
        print("WechatShareBridge.shareToTimeline({type: webpage})", promise);

        // PayPal: the checkout screen starts and runs; the stand-in answers unpaid.
        promise = new JsPromise();
        // pay only starts the checkout screen. Robolectric does not launch activities itself, so
        // the started intent is fetched and the activity is built and set up by hand. The looper
        // then runs for 500 ms so the checkout can report its outcome.
        paypal.pay("ORDER-5O190127TN364715T", promise);
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PaypalPaymentsActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        print("PaypalBridge.pay(ORDER-5O190127TN364715T)", promise);
    }
}
