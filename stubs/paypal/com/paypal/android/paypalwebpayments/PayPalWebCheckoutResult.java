/*
 * Stand-in for PayPal's Android SDK, which is not served here: only the members that
 * PaypalPaymentsActivity calls. PayPal's checkout service cannot be reached from this stand-in.
 */
package com.paypal.android.paypalwebpayments;

public class PayPalWebCheckoutResult {

    private final String orderId;
    private final String payerId;

    public PayPalWebCheckoutResult(String orderId, String payerId) {
        this.orderId = orderId;
        this.payerId = payerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayerId() {
        return payerId;
    }
}
