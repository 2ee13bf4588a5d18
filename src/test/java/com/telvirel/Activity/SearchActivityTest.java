/*
 * Tests SearchActivity with helpers from BrowseTestBase. search() types a query, sends the
 * keyboard's done action and waits until the ViewPager has a different adapter, which marks that
 * results arrived. tab() then returns the root RecyclerView of the live fragment of a given type.
 * The first test follows video and user results into their screens and checks that a query with no
 * match empties both tabs. The second destroys the screen before the answer comes and checks that
 * the answer is dropped.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.BrowseTestBase;
import com.telvirel.Fragment.SearchUserList;
import com.telvirel.Fragment.SearchVideoList;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchActivityTest extends BrowseTestBase {
    /**
     * Shared by search() and tab(); each test assigns it before using them.
     */
    SearchActivity a;

    private void search(String text) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Compared by reference, so any new adapter counts as an arrived answer, even one equal in
        // content.
        Object before = pager.getAdapter();
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> pager.getAdapter() != before);
        // Lets the pager's fragments create their views before tab() looks for them.
        settle();
    }

    private RecyclerView tab(Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return (RecyclerView) f.getView();
        return null;
    }

    @Test
    public void doneSearchesTabsOpenScreensAndNoMatchEmptiesThem() {
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("dan"); // videos 1, 5, 7 (#dance), newest first; user Dana Diaz
        RecyclerView videos = tab(SearchVideoList.class), users = tab(SearchUserList.class);
        assertEquals(3, videos.getAdapter().getItemCount());
        // Index 1 is the second result, so HomeSingalVideo must open at position 1, with
        // Constant.VideoList holding the results in the same order.
        item(videos, 1).findViewById(R.id.iv_thumb).performClick();
        Intent video = started(a, HomeSingalVideo.class);
        assertEquals(1, video.getIntExtra("position", -1));
        assertEquals("5", Constant.VideoList.get(1).getId());
        // Page 1 of the opened player must show the username of video 5's uploader.
        RecyclerView pages = Robolectric.buildActivity(HomeSingalVideo.class, video).setup().get().findViewById(R.id.recycler_video);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(1) != null);
        assertEquals(store.user(store.video("5").user_id).username, text(item(pages, 1), R.id.txt_username));

        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("Dana Diaz", text(item(users, 0), R.id.title));
        // The points label is the store's points followed by " PTS".
        assertEquals(store.points("4") + " PTS", text(item(users, 0), R.id.txt_mobile));
        item(users, 0).findViewById(R.id.cardview).performClick();
        Intent profile = started(a, Profile.class);
        // Profile receives the user id in both "Id" and "TO_Id".
        assertEquals("4", profile.getStringExtra("Id"));
        assertEquals("4", profile.getStringExtra("TO_Id"));

        search("zzz");
        // Tabs are looked up again because the new adapter may have replaced the fragments.
        assertEquals(0, tab(SearchVideoList.class).getAdapter().getItemCount());
        assertEquals(0, tab(SearchUserList.class).getAdapter().getItemCount());
        a.findViewById(R.id.txt_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void answerArrivingAfterTheScreenIsGoneIsDropped() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        a = c.get();
        ((EditText) a.findViewById(R.id.et_search)).setText("dan");
        ((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Destroyed before settle(), so the search answer arrives only after the screen is gone.
        c.pause().stop().destroy();
        settle();
        // The late answer must not install an adapter on the destroyed screen.
        assertNull(((ViewPager) a.findViewById(R.id.viewPager)).getAdapter());
    }
}
