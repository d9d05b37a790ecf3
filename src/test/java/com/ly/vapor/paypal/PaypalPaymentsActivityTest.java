/*
 * Runs PaypalPaymentsActivity under Robolectric and checks which result reaches its static result
 * callback. Each test sets the next checkout outcome through PayPalWebCheckoutClient's static
 * setters, opens the screen, then advances the main looper so the delayed checkout runs. The
 * callback is static, so it is set before each test and cleared after it, which keeps one test's
 * results out of the next.
 */
package com.ly.vapor.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ly.vapor.R;
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaypalPaymentsActivityTest {

    /**
     * Holds one entry per callback, such as "success ORDER-42 PAYER-7", and is compared as a whole
     * so that an extra or repeated report fails the test.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void listen() {
        PaypalPaymentsActivity.setResultCallback(new PaypalPaymentsActivity.PayPalResultCallback() {
            @Override
            public void onPayPalFailure(String errorMessage) {
                outcomes.add("failure " + errorMessage);
            }

            @Override
            public void onPayPalSuccess(String orderId, String payerId) {
                outcomes.add("success " + orderId + " " + payerId);
            }

            @Override
            public void onPayPalCancel() {
                outcomes.add("cancel");
            }
        });
    }

    @After
    public void stopListening() {
        PaypalPaymentsActivity.clearResultCallback();
    }

    /**
     * A null orderId leaves the extra out entirely, which is the case the no-order test relies on.
     */
    private static PaypalPaymentsActivity open(String orderId) {
        Intent intent = new Intent();
        if (orderId != null) {
            intent.putExtra("openOrderId", orderId);
        }
        return Robolectric.buildActivity(PaypalPaymentsActivity.class, intent).setup().get();
    }

    private static void waitForCheckout() {
        // The tests expect the checkout to have started within 500 ms of looper time, while a
        // plain idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void approvedCheckoutReportsSuccessForTheOrderAndFinishes() {
        // This is set before open() because start() consumes the pending outcome on its first
        // call.
        PayPalWebCheckoutClient.approveNext("PAYER-7");
        PaypalPaymentsActivity activity = open("ORDER-42");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing starts before the delay", outcomes.isEmpty());

        waitForCheckout();
        assertEquals(List.of("success ORDER-42 PAYER-7"), outcomes);
        assertTrue(activity.isFinishing());

        // A second start() would find no pending outcome and report a cancel, making the list two
        // long.
        waitForCheckout();
        assertEquals("one checkout per screen", 1, outcomes.size());
    }

    @Test
    public void recreatedScreenTakesTheOpenCheckoutsResultInsteadOfStartingAnother() {
        // With this set, start() only records the order id and reports nothing until
        // returnApproved is called.
        PayPalWebCheckoutClient.keepNextOpen();
        Intent intent = new Intent().putExtra("openOrderId", "ORDER-46");
        ActivityController<PaypalPaymentsActivity> screen =
                Robolectric.buildActivity(PaypalPaymentsActivity.class, intent).setup();
        waitForCheckout();

        // The result from returnApproved goes to the listener of the client constructed last, so
        // success here must arrive through the recreated screen.
        screen.recreate();
        waitForCheckout();
        // keepNextOpen lasts for one start() only, so a second checkout would already have
        // reported a cancel.
        assertTrue("no second checkout", outcomes.isEmpty());

        PayPalWebCheckoutClient.returnApproved("PAYER-8");
        assertEquals(List.of("success ORDER-46 PAYER-8"), outcomes);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void unpaidCheckoutReportsCancel() {
        // No outcome is set, so start() answers with a cancel.
        PaypalPaymentsActivity activity = open("ORDER-43");
        waitForCheckout();
        assertEquals(List.of("cancel"), outcomes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCheckoutReportsOnlyOnceTheDialogIsConfirmed() {
        PayPalWebCheckoutClient.failNext("INSTRUMENT_DECLINED");
        PaypalPaymentsActivity activity = open("ORDER-44");
        waitForCheckout();

        // Nothing is reported and the screen does not finish until the dialog's positive button is
        // clicked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(outcomes.isEmpty());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure INSTRUMENT_DECLINED"), outcomes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnOrderIdTheScreenStaysOpenAndStartsNothing() {
        PaypalPaymentsActivity activity = open(null);
        waitForCheckout();
        assertTrue(outcomes.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeButtonFinishesTheScreen() {
        PaypalPaymentsActivity activity = open("ORDER-45");
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
