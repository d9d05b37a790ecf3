/*
 * Stand-in for PayPal's Android SDK, which is not served here: only the members that
 * PaypalPaymentsActivity calls. PayPal's checkout service cannot be reached from this stand-in.
 */
package com.paypal.android.paypalwebpayments;

import com.paypal.android.corepayments.PayPalSDKError;

public interface PayPalWebCheckoutListener {
    void onPayPalWebSuccess(PayPalWebCheckoutResult result);

    void onPayPalWebFailure(PayPalSDKError error);

    void onPayPalWebCanceled();
}
