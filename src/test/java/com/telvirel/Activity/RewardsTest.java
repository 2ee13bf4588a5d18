/*
 * Tests the Rewards screen for user 3, who has points history and one withdrawal: the total, the
 * point rows, the withdrawal list and the withdraw and back buttons. A second test signs up a
 * fresh account through the real API client, so that both lists are empty and their messages show.
 * Point rows are added as child views of a LinearLayout, while withdrawals come through a
 * RecyclerView adapter, so each is checked differently.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardsTest extends AppTestBase {

    @Test
    public void showsPointsHistoryAndWithdrawals() {
        signIn("3");
        Rewards activity = Robolectric.buildActivity(Rewards.class).setup().get();
        LinearLayout points = activity.findViewById(R.id.ly_points);
        RecyclerView withdrawals = activity.findViewById(R.id.recycler_withdrawal);
        // The two lists load separately, so the wait needs both the three point rows and the
        // withdrawal adapter.
        waitUntil(() -> points.getChildCount() == 3 && withdrawals.getAdapter() != null);

        // The total is expected as the store's points followed by " Points".
        assertEquals(store.points("3") + " Points", text(activity.getWindow().getDecorView(), R.id.txt_total_points));
        assertEquals("withdrawal", text(points.getChildAt(0), R.id.txt_title));
        // The first point row is expected to be the withdrawal, shown as a negative amount.
        assertEquals("-50", text(points.getChildAt(0), R.id.txt_points));
        assertEquals(1, withdrawals.getAdapter().getItemCount());
        // laidOut forces a layout pass so a view holder exists at position 0.
        View row = laidOut(withdrawals).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("chen@example.com", text(row, R.id.txt_title));
        // The withdrawal amount shows two decimals and the currency.
        assertEquals("5.00 USD", text(row, R.id.txt_points));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_withdrawal).getVisibility());

        activity.findViewById(R.id.txt_withdraw).performClick();
        assertEquals(PaymentDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ly_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListsSaySo() throws Exception {
        // A brand-new account has no points or withdrawals; its id is taken from the first result
        // of the sign-up answer.
        String id = BaseURL.getVideoAPI().SignUp("Eve", "", "eve@example.com", "eve123", "", "", "")
                .execute().body().getResult().get(0).getId();
        signIn(id);
        Rewards activity = Robolectric.buildActivity(Rewards.class).setup().get();
        TextView noPoints = activity.findViewById(R.id.txt_no_points);
        TextView noWithdrawal = activity.findViewById(R.id.txt_no_withdrawal);
        // Each empty message becomes visible on its own answer, so the wait needs both.
        waitUntil(() -> noPoints.getVisibility() == View.VISIBLE && noWithdrawal.getVisibility() == View.VISIBLE);

        assertEquals("0 Points", text(activity.getWindow().getDecorView(), R.id.txt_total_points));
        assertEquals("You have not earned any points yet", noPoints.getText().toString());
        assertEquals("You have not made any withdrawal yet", noWithdrawal.getText().toString());
        // No point rows may be added for an empty history.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ly_points)).getChildCount());
    }
}
