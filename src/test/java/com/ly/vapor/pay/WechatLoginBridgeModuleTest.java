/*
 * Drives the login module against the WeChatApp installed on the Robolectric device. startLogin
 * calls login and decodes the request WeChat received. answer sends a SendAuth.Resp through
 * WeChatApp, checks that the receiving screen finishes, and idles the main looper so the module's
 * result is delivered. The tests cover a returned code, cancelled and codeless answers, refusal
 * without WeChat, and the availability checks across three install states.
 */
package com.ly.vapor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.ly.vapor.ReactHost;
import com.ly.vapor.ReactHost.JsPromise;
import com.ly.vapor.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginBridgeModuleTest {

    /**
     * Field initialisers run for each test method, so every test gets new modules from ReactHost.
     */
    private final Map<String, NativeModule> modules = ReactHost.modules();
    private final WechatLoginBridgeModule login = (WechatLoginBridgeModule) modules.get("WechatLoginBridge");

    /** Logs in, returning WeChat's view of the request; promise stays pending until WeChat answers. */
    private SendAuth.Req startLogin(JsPromise promise) {
        login.login(promise);
        SendAuth.Req req = new SendAuth.Req();
        // nextRequest yields the bundle that login sent, and fromBundle reads its scope and state.
        req.fromBundle(WeChatApp.nextRequest());
        return req;
    }

    private static void answer(int errCode, String code, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        // isFinishing shows the screen that received the answer closes after passing it on.
        assertTrue(WeChatApp.answer(resp).isFinishing());
        // The module's result is delivered through work queued on the main looper, so promises are
        // read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSendsAnAuthRequestAndResolvesWeChatsCode() throws Exception {
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        JsPromise promise = new JsPromise();
        SendAuth.Req req = startLogin(promise);
        assertEquals("snsapi_userinfo", req.scope);
        assertNotNull(req.state);

        answer(0, "AUTH-CODE", req.state);
        // The promise resolves with success, WeChat's code and the state that was sent, which the
        // answer echoed back.
        assertEquals(true, promise.get("success"));
        assertEquals("AUTH-CODE", promise.get("code"));
        assertEquals(req.state, promise.get("state"));

        Object first = promise.value;
        // A second answer after the login has settled must leave the resolved value untouched,
        // checked by identity.
        answer(0, "LATE-CODE", req.state);
        assertSame("no login pending: nothing changes", first, promise.value);
    }

    @Test
    public void cancelledOrCodelessAnswersResolveWithoutSuccess() throws Exception {
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        JsPromise cancelled = new JsPromise();
        startLogin(cancelled);
        // errCode -2 with no code resolves with "User cancelled"; errCode 0 without a code still
        // fails, with "Login failed".
        answer(-2, null, null);
        assertEquals(false, cancelled.get("success"));
        assertEquals("User cancelled", cancelled.get("message"));

        JsPromise codeless = new JsPromise();
        startLogin(codeless);
        answer(0, null, null);
        assertEquals(false, codeless.get("success"));
        assertEquals("Login failed", codeless.get("message"));
    }

    @Test
    public void withoutWeChatLoginIsRefused() {
        JsPromise promise = new JsPromise();
        // Nothing is installed in this test, so WeChat is absent and login rejects with
        // NOT_INSTALLED rather than resolving.
        login.login(promise);
        assertEquals("NOT_INSTALLED", promise.code);
    }

    @Test
    public void availabilityFollowsTheInstalledWeChat() {
        WechatShareBridgeModule share = (WechatShareBridgeModule) modules.get("WechatShareBridge");
        // Before any install all three checks report false. Version 0x21020000 counts as installed
        // but not supported, and CURRENT_VERSION counts as supported.
        assertEquals(false, availability(login::isWXAppInstalled, "installed"));
        assertEquals(false, availability(share::isWXAppInstalled, "installed"));
        assertEquals(false, availability(login::isWXAppSupportApi, "supported"));

        WeChatApp.install(0x21020000);
        assertEquals(true, availability(login::isWXAppInstalled, "installed"));
        assertEquals(true, availability(share::isWXAppInstalled, "installed"));
        assertEquals("too old for the timeline", false, availability(login::isWXAppSupportApi, "supported"));

        WeChatApp.install(WeChatApp.CURRENT_VERSION);
        assertEquals(true, availability(login::isWXAppSupportApi, "supported"));
    }

    /**
     * Runs one check against a new promise and reads one key from its resolved map, with no await,
     * so these checks must settle before returning.
     */
    private static Object availability(Consumer<JsPromise> check, String key) {
        JsPromise promise = new JsPromise();
        check.accept(promise);
        return promise.get(key);
    }
}
