/*
 * Plays React Native's side for the tests and the example. modules() builds a new
 * ReactApplicationContext on the Robolectric application and indexes the package's modules by
 * getName. JsPromise stores whatever a module resolves or rejects with, and its latch lets the
 * test thread wait for modules that settle on another thread. Tests read value, code and message
 * directly or through get, calling await first when settlement may come later.
 */
package com.ly.vapor;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * React Native's part for the tests and the example: takes the modules from VaporBridgePackage
 * by name, and settles promises as the JS side sees them.
 */
public final class ReactHost {

    private ReactHost() {
    }

    public static Map<String, NativeModule> modules() {
        // A new context and new module instances are made on each call, so every test class
        // instance gets its own modules.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, NativeModule> byName = new HashMap<>();
        for (NativeModule module : new VaporBridgePackage().createNativeModules(context)) {
            // Keyed by getName, so lookup names must match each module's NAME; a duplicate name
            // would keep only the last module.
            byName.put(module.getName(), module);
        }
        return byName;
    }

    /** A promise as JS sees it: resolved with a value, or rejected with a code and a message. */
    public static class JsPromise implements Promise {

        /**
         * A count of 1 means the first resolve or reject releases await. Later calls still write
         * the fields, but they cannot count below zero.
         */
        private final CountDownLatch settled = new CountDownLatch(1);
        /**
         * The fields are volatile, so a value written on a module's worker thread is seen by the
         * test thread.
         */
        public volatile Object value;
        public volatile String code;
        public volatile String message;

        public boolean isSettled() {
            return settled.getCount() == 0;
        }

        /** Waits for a module's worker thread to settle the promise. */
        public JsPromise await() throws InterruptedException {
            // After 15 seconds it throws an AssertionError instead of hanging the test run.
            if (!settled.await(15, TimeUnit.SECONDS)) {
                throw new AssertionError("promise never settled");
            }
            return this;
        }

        /** The resolved map's value for key, or null. */
        public Object get(String key) {
            // Precondition: the promise resolved with a ReadableMap. On a pending or rejected
            // promise, value is null and this call throws NullPointerException.
            return ((ReadableMap) value).toHashMap().get(key);
        }

        @Override
        public String toString() {
            if (!isSettled()) {
                return "pending";
            }
            // code is non-null on every rejection, which is what tells a rejection from a
            // resolution. For example, reject("EINVAL", "Missing PayPal order id") prints
            // "rejected EINVAL: Missing PayPal order id".
            return code != null ? "rejected " + code + ": " + message : "resolved " + value;
        }

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled.countDown();
        }

        private void fail(String code, String message, Throwable throwable) {
            // A null code becomes EUNSPECIFIED, keeping code non-null for every rejection. A null
            // message falls back to the throwable's message, or else stays null.
            this.code = code != null ? code : "EUNSPECIFIED";
            this.message = message != null ? message : throwable != null ? throwable.getMessage() : null;
            settled.countDown();
        }

        /**
         * Every overload funnels into fail, and userInfo maps are dropped.
         */
        @Override public void reject(String code, String message) { fail(code, message, null); }
        @Override public void reject(String code, Throwable throwable) { fail(code, null, throwable); }
        @Override public void reject(String code, String message, Throwable throwable) { fail(code, message, throwable); }
        @Override public void reject(Throwable throwable) { fail(null, null, throwable); }
        @Override public void reject(Throwable throwable, WritableMap userInfo) { fail(null, null, throwable); }
        @Override public void reject(String code, WritableMap userInfo) { fail(code, null, null); }
        @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { fail(code, null, throwable); }
        @Override public void reject(String code, String message, WritableMap userInfo) { fail(code, message, null); }
        @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
            fail(code, message, throwable);
        }
        @Override public void reject(String message) { fail(null, message, null); }
    }
}
