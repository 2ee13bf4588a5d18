/*
 * Tests LeaderBoard, which open builds with a contest id under Id and a name under Name. For a
 * past contest, the top three entries by likes fill their own name views and the rest go into the
 * ry_second_winner list. A contest still in voting shows a dialog instead, and its OK button
 * closes the screen. The like helper posts votes through the app's API client before the screen
 * opens.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeaderBoardTest extends BrowseTestBase {

    private LeaderBoard open(String contestId) {
        Intent intent = new Intent(app, LeaderBoard.class).putExtra("Id", contestId).putExtra("Name", "x");
        return Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
    }

    /** Contest 3's voting has ended; its entries are videos 5 (Ben), 7 (Dana), 6 (Chen) and 4 (Asha). */
    @Test
    public void pastContestRanksItsEntriesByLikes() throws Exception {
        // The votes are posted before open, so the leaderboard's first request already sees them.
        like("6", "1", "1");
        like("6", "4", "1");
        like("5", "4", "2");
        LeaderBoard a = open("3");
        RecyclerView second = list(a.findViewById(R.id.ry_second_winner));
        View v = a.getWindow().getDecorView();
        // Chen 3 likes; Dana and Ben 2 each, Dana's entry the earlier; Asha none.
        assertEquals("Chen Li", text(v, R.id.txt_f_name));
        assertEquals("Dana Diaz", text(v, R.id.txt_s_name));
        assertEquals("Ben Carter", text(v, R.id.txt_t_name));
        // Only fourth place goes into the second list, and that list's first row shows rank 4.
        assertEquals(1, second.getAdapter().getItemCount());
        assertEquals("Asha Rao", text(item(second, 0), R.id.txt_title));
        assertEquals("4", text(item(second, 0), R.id.txt_rank));
    }

    private static void like(String videoId, String userId, String status) throws Exception {
        // Each vote must come back with HTTP 200, so a failed setup stops the test here and not
        // later at a rank assertion.
        assertEquals(200, BaseURL.getVideoAPI().like_dislike(videoId, userId, status).execute().code());
    }

    /** Contest 1 is still in voting, though its entries have likes. */
    @Test
    public void contestStillInVotingSaysSoonAndOkCloses() {
        LeaderBoard a = open("1");
        // The loading progress dialog is also an AlertDialog, so the wait skips past it to the
        // message dialog.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Winner will be announced soon.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // settle lets the button's dismissal and the finish it causes run before isFinishing is
        // read.
        assertTrue(a.isFinishing());
    }
}
