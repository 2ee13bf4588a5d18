/*
 * Robolectric tests of PaymentDetailsActivity's withdrawal form. The submit helper chooses the
 * rb_paytm option, enters the details, taps submit and returns the server's message dialog. The
 * tests cover a full withdrawal started from Rewards, a refusal for too few points, an HTTP error,
 * empty details and the banner ad. The first test pauses and stops Rewards while the form is used,
 * then restarts it so it reloads its points and history.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PaymentDetailsActivityTest extends AppTestBase {

    /** Chooses Paytm, enters the details, submits and waits for the server's message dialog. */
    private AlertDialog submit(PaymentDetailsActivity activity, String details) {
        ((RadioButton) activity.findViewById(R.id.rb_paytm)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_payment_details)).setText(details);
        activity.findViewById(R.id.txt_submit).performClick();
        // the progress dialog is an AlertDialog too; wait for the message dialog after it
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The returned dialog is the message dialog shown after the progress dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void withdrawalFromRewardsStandsInHistory() {
        signIn("1");
        ActivityController<Rewards> rewards = Robolectric.buildActivity(Rewards.class).setup();
        RecyclerView history = rewards.get().findViewById(R.id.recycler_withdrawal);
        // Waiting for the adapter means the history request has answered, so the empty count below
        // is real and not just unloaded.
        waitUntil(() -> history.getAdapter() != null);
        assertEquals(0, history.getAdapter().getItemCount());
        rewards.get().findViewById(R.id.txt_withdraw).performClick();
        Intent next = shadowOf(rewards.get()).getNextStartedActivity();
        // Rewards is paused and stopped as if covered by the form, so restarting it later drives
        // it to reload.
        rewards.pause().stop();

        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class, next).setup().get();
        AlertDialog dialog = submit(activity, "9876543210");
        assertEquals("Withdrawal request sent successfully", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's dismissal and the finish it causes run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Store.Withdrawal w = store.withdrawals("1").get(0);
        assertEquals("Paytm", w.payment_type);
        assertEquals("9876543210", w.payment_detail);
        // The withdrawal takes all of user 1's points, leaving 0.
        assertEquals(0, store.points("1"));

        rewards.restart().resume();
        // Both the history count and the points label change only after Rewards reloads, so they
        // are awaited together.
        waitUntil(() -> history.getAdapter().getItemCount() == 1
                && "0 Points".equals(text(rewards.get().getWindow().getDecorView(), R.id.txt_total_points)));
        assertEquals(text(laidOut(history).findViewHolderForAdapterPosition(0).itemView,
                R.id.txt_title), "9876543210");
    }

    @Test
    public void tooFewPointsShowsServerMessage() {
        signIn("2");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        AlertDialog dialog = submit(activity, "ben@example.com");
        // The server's refusal text reaches the dialog as it is, and no withdrawal is stored.
        assertEquals("You need at least 100 points to withdraw; you have 80", shadowOf(dialog).getMessage().toString());
        assertTrue(store.withdrawals("2").isEmpty());
    }

    @Test
    public void httpErrorShowsItsStatusMessage() {
        signIn("1");
        // With every server answer an error, the dialog shows the HTTP status message "Not Found"
        // instead of a server message.
        serverAnswersErrors();
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        assertEquals("Not Found", shadowOf(submit(activity, "9876543210")).getMessage().toString());
    }

    @Test
    public void emptyDetailsShowMessageAndSendNothing() {
        signIn("1");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_payment_details)).setText("");
        activity.findViewById(R.id.txt_submit).performClick();
        settle();
        assertEquals("Please enter payment details", ShadowToast.getTextOfLatestToast());
        assertTrue(store.withdrawals("1").isEmpty());
    }

    @Test
    public void bannerAdIsAddedWhenEnabled() {
        signIn("1");
        new PrefManager(app).setValue("banner_ad", "yes");
        new PrefManager(app).setValue("banner_adid", "ca-app-pub-3940256099942544/6300978111");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        RelativeLayout adContainer = activity.findViewById(R.id.rl_adView);
        // Advancing the looper clock by 90 seconds runs any delayed ad work before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }
}
