/*
 * Tests the Explore tab: its banner pager of current contests, its hashtag blocks with their video
 * rows, the HashTagVideoList screen reached from a block's view-all, and the banner carousel
 * driven by Explore.timer. It also covers a detach or removal while answers are still pending.
 * Each test calls open() first, which fills the shared fields a, banners, blocks and explore. The
 * @After step cancels the timer, so no carousel task outlives a test.
 */
package com.telvirel.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.Activity.ContestDetails;
import com.telvirel.Activity.HashTagVideoList;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.SearchActivity;
import com.telvirel.BrowseTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ExploreTest extends BrowseTestBase {
    MainActivity a;
    ViewPager banners;
    ViewGroup blocks;
    Explore explore;

    @After
    public void stopCarousel() {
        // explore stays null when a test fails before open() finds the fragment, hence the null
        // check.
        if (explore != null && explore.timer != null) explore.timer.cancel();
    }

    private void open() {
        a = startMain().get();
        a.findViewById(R.id.txt_explore).performClick();
        // The fragment is found by type among the manager's fragments because the tab is opened by
        // a click. Views are looked up inside the fragment's own view so that ids the activity
        // also uses, such as viewPager, resolve to the fragment's pager.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof Explore) {
                explore = (Explore) f;
                banners = f.getView().findViewById(R.id.viewPager);
                blocks = f.getView().findViewById(R.id.ly_hashtag_main);
            }
        // dance, funny, nature and summer all have videos
        waitUntil(() -> banners.getAdapter() != null && blocks.getChildCount() == 4);
        // settle lets later answers and bindings land after the four blocks appear.
        settle();
    }

    @Test
    public void contestsAndHashtagBlocksOpenTheirScreensAndViewAllShowsTheTag() {
        open();
        // Only one contest starts by today in the store's data, so the pager holds a single
        // banner.
        assertEquals(1, banners.getAdapter().getCount()); // contest 1 is the current one
        assertEquals("#dance", text(banners.getChildAt(0), R.id.txt_hashtag));
        banners.getChildAt(0).findViewById(R.id.image).performClick();
        Intent contest = started(a, ContestDetails.class);
        assertEquals("1", contest.getStringExtra("contest_id"));
        assertEquals("ongoing", contest.getStringExtra("type"));
        banners.getChildAt(0).findViewById(R.id.txt_createvideo).performClick();
        assertEquals("1", started(a, ContestDetails.class).getStringExtra("contest_id"));

        ArrayList<View> found = new ArrayList<>(); // a block: header (badge, title and count, view all), videos
        blocks.findViewsWithText(found, "dance", View.FIND_VIEWS_WITH_TEXT);
        // The "dance" text sits in the title group. Its parent is the header row, and that row's
        // parent is the whole block, so child 1 of the title is the count and child 1 of the block
        // is the video row.
        ViewGroup title = (ViewGroup) found.get(0).getParent(), top = (ViewGroup) title.getParent();
        ViewGroup block = (ViewGroup) top.getParent();
        assertEquals("3 videos", ((TextView) title.getChildAt(1)).getText().toString());
        RecyclerView videos = (RecyclerView) block.getChildAt(1);
        assertEquals(3, videos.getAdapter().getItemCount());
        item(videos, 0).findViewById(R.id.iv_thumb).performClick();
        assertEquals(0, started(a, HomeSingalVideo.class).getIntExtra("position", -1));

        // Child 2 of the header row is the view-all control.
        top.getChildAt(2).performClick();
        Intent all = started(a, HashTagVideoList.class);
        assertEquals("dance", all.getStringExtra("lan_name"));
        assertEquals("1", all.getStringExtra("id"));
        // The started intent is fed to a real HashTagVideoList, so the extras it carries are
        // checked through what that screen shows.
        HashTagVideoList list = Robolectric.buildActivity(HashTagVideoList.class, all).setup().get();
        RecyclerView tagged = list(list.findViewById(R.id.recycler_video));
        assertEquals("#dance", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(3, tagged.getAdapter().getItemCount()); // videos 1, 5, 7
        item(tagged, 1).findViewById(R.id.iv_thumb).performClick();
        assertEquals(1, started(list, HomeSingalVideo.class).getIntExtra("position", -1));
        // Position 1 in the tagged list is video 5, so the static list must hold it there when the
        // detail screen starts.
        assertEquals("5", Constant.VideoList.get(1).getId());
        list.findViewById(R.id.ly_back).performClick();
        assertTrue(list.isFinishing());

        a.findViewById(R.id.txt_search).performClick();
        started(a, SearchActivity.class);
    }

    @Test
    public void carouselMovesOnByItself() {
        // Setting contest 2's start date to today makes it current, which gives the pager two
        // banners and so a next page to move to.
        store.contest("2").start_date = LocalDate.now().toString(); // a second current contest
        open();
        assertEquals(2, banners.getAdapter().getCount());
        int first = banners.getCurrentItem();
        // Nothing is tapped here, so a page change can only come from the carousel's timer within
        // waitUntil's limit.
        waitUntil(() -> banners.getCurrentItem() != first);
    }

    @Test
    public void leavingStopsTheCarouselAndDropsLateAnswers() {
        open();
        Timer carousel = explore.timer;
        FragmentManager fm = a.getSupportFragmentManager();
        // Detaching destroys the fragment's view; the timer saved from open() is expected to be
        // cancelled by then.
        fm.beginTransaction().detach(explore).commitNow();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> carousel.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000));
        fm.beginTransaction().attach(explore).commitNow(); // a new view asks again...
        fm.beginTransaction().remove(explore).commitNow(); // ...and is left before the answers
        settle();
        // The same timer object after settle shows that answers arriving for the removed fragment
        // did not start a new carousel.
        assertSame(carousel, explore.timer);
    }
}
