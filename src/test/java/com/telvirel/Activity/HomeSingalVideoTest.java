/*
 * Robolectric tests of the single-video screen HomeSingalVideo, opened either by tapping a tile in
 * Latest's grid or by an intent with contest extras. Both routes end in open, which builds the
 * activity and stores it and its video list in the shared fields. It then waits until the
 * requested page is the first fully visible one and returns that page's view. The tests click the
 * page's like, follow, comment, author, share and back controls and check the intents started and
 * the counts in the server store.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.Fragment.Comment;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class HomeSingalVideoTest extends AppTestBase {
    HomeSingalVideo activity;
    RecyclerView rv;

    /** Latest's grid (newest first: videos 8, 1, 2, ...), a tap on row `row`, then the screen that tap opens. */
    private View openFromLatest(int row) {
        Latest latest = Robolectric.buildActivity(Latest.class).setup().get();
        RecyclerView grid = latest.findViewById(R.id.recycler_latest);
        // The grid fills asynchronously, so the holder for the tapped row is awaited before it is
        // clicked.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(row) != null);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The grid row index is reused as the page index, since the player list is expected to
        // open at the same position as the tapped tile.
        return open(shadowOf(latest).getNextStartedActivity(), row);
    }

    private View open(Intent intent, int page) {
        activity = Robolectric.buildActivity(HomeSingalVideo.class, intent).setup().get();
        rv = activity.findViewById(R.id.recycler_video);
        // Only a page that is fully on screen counts, so this waits out any partial scroll toward
        // the start position.
        waitUntil(() -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == page);
        return rv.findViewHolderForAdapterPosition(page).itemView;
    }

    @Test
    public void gridTapPlaysThatVideoAndCountsAView() {
        View page = openFromLatest(1);
        assertEquals("Morning moves", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
        // Reads the player view's private player field by reflection; a non-null value shows that
        // a player was attached to the page.
        assertNotNull(ReflectionHelpers.getField(page.findViewById(R.id.playerview), "player"));
        // The wait covers the round trip of the view request for video 1 until the store holds
        // 1501.
        waitUntil(() -> store.video("1").view == 1501);
        settle();
        // After settle, video 8 on page 0, which was never shown, still has 60 views, so only the
        // page on screen was counted.
        assertEquals(60, store.video("8").view);
        // Scrolling to page 2 brings video 2 onto the screen, and its store count is then awaited
        // as well.
        rv.scrollToPosition(2);
        waitUntil(() -> store.video("2").view == 3201);
    }

    @Test
    public void likeAndFollowAsSignedInUser() {
        signIn("1");
        View page = openFromLatest(0);
        page.findViewById(R.id.ly_like_layout).performClick();
        page.findViewById(R.id.iv_add_follow).performClick();
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_like)).getText().toString());
        // The like label changes at once, but the store's like and follow records arrive later, so
        // they are awaited together.
        waitUntil(() -> store.likeCount("8") == 1 && store.follows("1", "4"));
    }

    @Test
    public void signedOutLikeGoesToLogin() {
        View page = openFromLatest(0);
        page.findViewById(R.id.ly_like_layout).performClick();
        // With no user signed in, the like tap starts LoginActivity instead of sending a request;
        // settle lets any pending work finish before the count of 0 is checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals(0, store.likeCount("8"));
    }

    @Test
    public void commentsOpenTheSheetAndAuthorOpensProfile() {
        View page = openFromLatest(1);
        page.findViewById(R.id.ly_comment_layout).performClick();
        settle();
        // The comment sheet is found by the tag it is shown with, and its video_id argument ties
        // it to the page's video.
        Comment sheet = (Comment) activity.getSupportFragmentManager().findFragmentByTag("Comment.TAG");
        assertTrue(sheet.getDialog().isShowing());
        assertEquals("1", sheet.getArguments().getString("video_id"));
        page.findViewById(R.id.iv_user_pic).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("TO_Id"));
    }

    @Test
    public void sharesSendTheLinkAndAreCounted() {
        View page = openFromLatest(1);
        page.findViewById(R.id.ly_shared_layout).performClick();
        // The share tap starts a chooser whose EXTRA_INTENT is the send intent that carries the
        // video's link.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/media/video1.mp4"));
        // The label already reads 13 after this first share, while the store's count of 14 is only
        // awaited after the second share through the single-app button.
        assertEquals("13", ((TextView) page.findViewById(R.id.txt_share)).getText().toString());
        page.findViewById(R.id.txt_whatsapp).performClick();
        // The second share is aimed at one app package and sends the same text as the chooser's
        // intent.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(sent.getStringExtra(Intent.EXTRA_TEXT), whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        waitUntil(() -> store.video("1").share == 14);
        page.findViewById(R.id.ly_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contestEntriesFromContestDetails() {
        // Contest entries come from the contest_id, position and type extras instead of Latest's
        // list; contest 1 has two entries, and position 0 is video 1.
        Intent intent = new Intent(app, HomeSingalVideo.class);
        intent.putExtra("contest_id", "1");
        intent.putExtra("position", 0);
        intent.putExtra("type", "1");
        View page = open(intent, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Morning moves", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
        waitUntil(() -> store.video("1").view == 1501);
    }
}
