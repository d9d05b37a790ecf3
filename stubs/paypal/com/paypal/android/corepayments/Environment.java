/*
 * Stand-in for PayPal's Android SDK, which is not served here: only the members that
 * PaypalPaymentsActivity calls. PayPal's checkout service cannot be reached from this stand-in.
 */
package com.paypal.android.corepayments;

public enum Environment {
    /**
     * Only LIVE here; the SDK also has SANDBOX.
     */
    LIVE
}
