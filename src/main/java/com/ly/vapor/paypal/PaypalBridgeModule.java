/*
 * Runs a PayPal checkout for JS. pay checks the order id, stores the promise, registers this
 * module as PaypalPaymentsActivity's result callback and starts that screen. The screen later
 * reports success, failure or cancel through the three callbacks. Each callback builds a result
 * map and hands it to settle, which unhooks the callback and resolves the stored promise. Outcomes
 * from the screen resolve with success true or false; the promise is rejected only for an empty
 * order id or when starting the screen throws.
 */
package com.ly.vapor.paypal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

/**
 * PayPal 支付桥接模块：启动 PaypalPaymentsActivity 并把结果交给 JS
 */
@ReactModule(name = PaypalBridgeModule.NAME)
public class PaypalBridgeModule extends ReactContextBaseJavaModule
        implements PaypalPaymentsActivity.PayPalResultCallback {

    public static final String NAME = "PaypalBridge";
    private static final String TAG = "PaypalBridge";

    /**
     * The checkout in progress; settled and cleared by the screen's outcome.
     */
    private Promise payPromise;

    public PaypalBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * PayPal 支付
     */
    @ReactMethod
    public void pay(String openOrderId, Promise promise) {
        // TextUtils.isEmpty is true for both null and "", so either is rejected with EINVAL before
        // any state is touched.
        if (TextUtils.isEmpty(openOrderId)) {
            promise.reject("EINVAL", "Missing PayPal order id");
            return;
        }

        try {
            // The promise and callback are set before the screen starts, so the screen's outcome
            // finds both already in place.
            payPromise = promise;
            PaypalPaymentsActivity.setResultCallback(this);

            Context context = getReactApplicationContext();
            Intent intent = new Intent(context, PaypalPaymentsActivity.class);
            intent.putExtra("openOrderId", openOrderId);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Undoes the setup above so a failed start leaves no stored promise or callback
            // behind, then rejects with PAYPAL_ERROR.
            payPromise = null;
            PaypalPaymentsActivity.clearResultCallback();
            Log.e(TAG, "PayPal checkout error", e);
            promise.reject("PAYPAL_ERROR", e.getMessage());
        }
    }

    @Override
    public void onPayPalSuccess(String orderId, String payerId) {
        WritableMap result = Arguments.createMap();
        result.putBoolean("success", true);
        result.putString("orderId", orderId);
        result.putString("payerId", payerId);
        settle(result);
    }

    @Override
    public void onPayPalFailure(String errorMessage) {
        settle(failure(errorMessage));
    }

    @Override
    public void onPayPalCancel() {
        settle(failure("User cancelled"));
    }

    /**
     * Failure and cancel share one shape: success false plus a message, so a cancel gives
     * {success: false, message: "User cancelled"}.
     */
    private WritableMap failure(String message) {
        WritableMap result = Arguments.createMap();
        result.putBoolean("success", false);
        result.putString("message", message);
        return result;
    }

    /**
     * Resolves the stored promise at most once. After payPromise is nulled, a repeated outcome
     * only clears the callback again.
     */
    private void settle(WritableMap result) {
        // Cleared so a later checkout never reports to this module by mistake.
        PaypalPaymentsActivity.clearResultCallback();
        if (payPromise != null) {
            payPromise.resolve(result);
            payPromise = null;
        }
    }
}
