/*
 * Stand-in for PayPal's Android SDK, which is not served here: only the members that
 * PaypalPaymentsActivity calls. PayPal's checkout service cannot be reached from this stand-in.
 */
package com.paypal.android.paypalwebpayments;

public class PayPalWebCheckoutRequest {

    private final String orderId;

    /**
     * The funding source is dropped here; the SDK's request keeps it.
     */
    public PayPalWebCheckoutRequest(String orderId, PayPalWebCheckoutFundingSource fundingSource) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
