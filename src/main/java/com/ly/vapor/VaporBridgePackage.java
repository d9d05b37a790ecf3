/*
 * Registers the bridge modules with React Native and offers no view managers. ReactHost in the
 * tests looks these modules up by their getName values, so renaming a module means changing those
 * lookups too.
 */
package com.ly.vapor;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ly.vapor.pay.WechatLoginBridgeModule;
import com.ly.vapor.pay.WechatPayBridgeModule;
import com.ly.vapor.pay.WechatShareBridgeModule;
import com.ly.vapor.paypal.PaypalBridgeModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hands the WeChat and PayPal bridge modules to React Native.
 */
public class VaporBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new fixed-size list of four new modules is built on each call, each bound to the given
        // reactContext.
        return Arrays.asList(
                new WechatLoginBridgeModule(reactContext),
                new WechatPayBridgeModule(reactContext),
                new WechatShareBridgeModule(reactContext),
                new PaypalBridgeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty immutable list, since the package adds no native views.
        return Collections.emptyList();
    }
}
