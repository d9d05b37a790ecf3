/*
 * Stand-in for PayPal's Android SDK, which is not served here: only the members that
 * PaypalPaymentsActivity calls. PayPal's checkout service cannot be reached from this stand-in.
 */
package com.paypal.android.paypalwebpayments;

import androidx.fragment.app.FragmentActivity;

import com.paypal.android.corepayments.CoreConfig;
import com.paypal.android.corepayments.PayPalSDKError;

/**
 * As billing, the stand-in answers unpaid: start() reports a cancel unless a test's own call set
 * the next outcome with approveNext or failNext. Each outcome set is used by one start().
 */
public class PayPalWebCheckoutClient {

    private static String nextPayerId;
    private static String nextFailure;
    private static boolean keepNextOpen;
    private static String openOrderId;
    private static PayPalWebCheckoutClient newest;

    private PayPalWebCheckoutListener listener;

    public PayPalWebCheckoutClient(FragmentActivity activity, CoreConfig config, String urlScheme) {
        newest = this;
    }

    /** For tests: the next checkout is approved by this payer. */
    public static void approveNext(String payerId) {
        nextPayerId = payerId;
        nextFailure = null;
    }

    /** For tests: the next checkout fails with this message. */
    public static void failNext(String message) {
        nextFailure = message;
        nextPayerId = null;
    }

    /** For tests: the next checkout stays open, as in the browser, until returnApproved. */
    public static void keepNextOpen() {
        keepNextOpen = true;
    }

    /**
     * For tests: the open checkout is approved by this payer, and the result reaches the newest
     * client's listener, as the SDK hands a browser result to the screen that is then resumed.
     */
    public static void returnApproved(String payerId) {
        String orderId = openOrderId;
        openOrderId = null;
        newest.listener.onPayPalWebSuccess(new PayPalWebCheckoutResult(orderId, payerId));
    }

    public void setListener(PayPalWebCheckoutListener listener) {
        this.listener = listener;
    }

    /**
     * The outcome is reported inside start and no browser opens, unlike the SDK, whose result
     * arrives only after the browser returns.
     */
    public void start(PayPalWebCheckoutRequest request) {
        String payerId = nextPayerId;
        String failure = nextFailure;
        nextPayerId = null;
        nextFailure = null;
        if (keepNextOpen) {
            keepNextOpen = false;
            openOrderId = request.getOrderId();
            return;
        }
        if (listener == null) {
            return;
        }
        if (payerId != null) {
            listener.onPayPalWebSuccess(new PayPalWebCheckoutResult(request.getOrderId(), payerId));
        } else if (failure != null) {
            listener.onPayPalWebFailure(new PayPalSDKError(failure));
        } else {
            listener.onPayPalWebCanceled();
        }
    }
}
