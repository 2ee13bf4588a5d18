/*
 * Robolectric tests of the Contest screen, reached the way a user reaches it: open taps the
 * contest icon on MainActivity and builds Contest from the intent that tap starts. The count and
 * item helpers read the three contest lists (ongoing, upcoming and past), so tests can wait for
 * server data and then tap rows, and tapFirst returns the intent such a tap starts. One test
 * checks the banner pager and a row's navigation to ContestDetails. The other moves a contest's
 * dates into the past to show how an empty row is hidden.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContestTest extends AppTestBase {

    /** The user taps the contest icon on Home1, MainActivity's first page. */
    static Contest open(MainActivity main) {
        main.findViewById(R.id.iv_contest).performClick();
        // getNextStartedActivity returns the intent the click above queued, so this only works if
        // that click really started an activity; setup runs the new Contest through create, start
        // and resume.
        return Robolectric.buildActivity(Contest.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A list whose adapter is not yet set counts as empty instead of throwing, which lets
        // waitUntil poll these counts before the server data has arrived.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and gives its i-th item's view. */
    public static View item(RecyclerView rv, int i) {
        // laidOut runs first because findViewHolderForAdapterPosition only finds holders for items
        // that have been laid out; an index past the list still gives null here.
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the first contest of a row, as the user does, and gives the intent it starts. */
    static Intent tapFirst(Contest contest, int row) {
        item(contest.findViewById(row), 0).findViewById(R.id.ly_main).performClick();
        return shadowOf(contest).getNextStartedActivity();
    }

    @Test
    public void showsBannerAndContestRowsAndOpensContest() {
        store.contest("3").thumbnail = ""; // a contest without picture still shows its row
        Contest a = open(startMain().get());
        ViewPager pager = a.findViewById(R.id.viewPager);
        // All four conditions are awaited together because the pager adapter and each list fill in
        // separately, and asserting earlier could read a half-filled screen.
        waitUntil(() -> pager.getAdapter() != null && count(a, R.id.rv_ongoing_contests) == 1
                && count(a, R.id.rv_upcoming_contests) == 1 && count(a, R.id.rv_past_contests) == 1);
        assertEquals(1, pager.getAdapter().getCount());
        // The adapter can report its one banner before the pager has added the page view, so the
        // child is awaited separately before its text is read.
        waitUntil(() -> pager.getChildCount() == 1);
        assertEquals("Summer Dance Challenge", ((TextView) pager.getChildAt(0).findViewById(R.id.txt_desc)).getText().toString());
        assertEquals("#dance", ((TextView) pager.getChildAt(0).findViewById(R.id.txt_hashtag)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.mShimmerViewContainer).getVisibility());

        // The past row holds exactly one contest, contest 3, so its first item is that contest;
        // the intent carries its id and the row name "past".
        Intent intent = tapFirst(a, R.id.rv_past_contests);
        assertEquals(ContestDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("contest_id"));
        assertEquals("past", intent.getStringExtra("type"));
    }

    @Test
    public void rowWithoutContestsIsHidden() {
        Store.Contest upcoming = store.contest("2");
        // Both dates of contest 2 move into the past, so it leaves the upcoming row and joins the
        // past one: past then holds 2 and upcoming holds none.
        upcoming.start_date = "2001-01-01";
        upcoming.end_date = "2001-01-31";
        Contest a = open(startMain().get());
        // Waiting on the header's visibility as well as the count makes sure the screen has
        // reacted to the empty upcoming list before the list and its view-all link are checked.
        waitUntil(() -> count(a, R.id.rv_past_contests) == 2
                && a.findViewById(R.id.txt_upcoming_contest).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.rv_upcoming_contests).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_viewall_upcoming).getVisibility());
    }
}
