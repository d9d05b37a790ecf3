/*
 * Tests the PayPal module by running the checkout screen that pay starts. runStartedScreen takes
 * the intent Robolectric recorded, builds and sets up PaypalPaymentsActivity from it, and advances
 * the main looper by 500 ms. PayPalWebCheckoutClient.approveNext and failNext choose the
 * checkout's next outcome beforehand. screenCallback reads the screen's static resultCallback by
 * reflection to confirm an outcome clears it. The tests cover approval, cancel, a failure shown in
 * a dialog, and an empty order id.
 */
package com.ly.vapor.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ly.vapor.ReactHost;
import com.ly.vapor.ReactHost.JsPromise;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaypalBridgeModuleTest {

    private final PaypalBridgeModule paypal = (PaypalBridgeModule) ReactHost.modules().get("PaypalBridge");

    private static Intent startedIntent() {
        // getNextStartedActivity removes the intent from Robolectric's queue and returns null when
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the screen that pay() started, as Android would, up to its checkout. */
    private static PaypalPaymentsActivity runStartedScreen() {
        Intent started = startedIntent();
        assertEquals(PaypalPaymentsActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric never launches started activities, so the screen is built from the recorded
        // intent and taken through create, start and resume by setup. It then gets 500 ms of
        // looper time to report its outcome.
        PaypalPaymentsActivity screen = Robolectric.buildActivity(PaypalPaymentsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    private static Object screenCallback() throws Exception {
        // resultCallback is a private static field, so it is read by reflection; null means the
        // module is no longer hooked to the screen.
        Field field = PaypalPaymentsActivity.class.getDeclaredField("resultCallback");
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void payRunsTheCheckoutForTheOrderAndResolvesItsApproval() throws Exception {
        PayPalWebCheckoutClient.approveNext("PAYER-9");
        JsPromise promise = new JsPromise();
        paypal.pay("ORDER-100", promise);
        // Still pending, because pay only starts the screen and the promise resolves when the
        // screen reports back.
        assertFalse(promise.isSettled());

        // peekNextStartedActivity leaves the intent queued, so runStartedScreen can still take it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("ORDER-100", started.getStringExtra("openOrderId"));
        assertTrue(runStartedScreen().isFinishing());

        assertEquals(true, promise.get("success"));
        assertEquals("ORDER-100", promise.get("orderId"));
        assertEquals("PAYER-9", promise.get("payerId"));
        assertNull("the screen's callback is cleared", screenCallback());
    }

    @Test
    public void cancelledOrFailedCheckoutResolvesWithoutSuccess() throws Exception {
        JsPromise cancelled = new JsPromise();
        paypal.pay("ORDER-101", cancelled);
        // No outcome was chosen with approveNext or failNext, and this checkout ends as a cancel.
        runStartedScreen();
        assertEquals(false, cancelled.get("success"));
        assertEquals("User cancelled", cancelled.get("message"));

        PayPalWebCheckoutClient.failNext("ORDER_NOT_APPROVED");
        JsPromise failed = new JsPromise();
        paypal.pay("ORDER-102", failed);
        runStartedScreen();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, failed.get("success"));
        assertEquals("ORDER_NOT_APPROVED", failed.get("message"));
        assertNull(screenCallback());
    }

    @Test
    public void emptyOrderIdIsRefusedAndStartsNothing() {
        JsPromise promise = new JsPromise();
        paypal.pay("", promise);
        assertEquals("EINVAL", promise.code);
        // EINVAL is returned before any activity starts, so no intent is queued.
        assertNull(startedIntent());
    }
}
