/*
 * Starts MainActivity and checks two things: the settings fetched from the server end up in
 * PrefManager, and each bottom button shows its page. The settings check waits for one key, then
 * compares every key in the store with its stored value. The page check taps the buttons from last
 * to first and finds each shown fragment by the pager's tag.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.AppTestBase;
import com.telvirel.Fragment.CategoryList;
import com.telvirel.Fragment.Explore;
import com.telvirel.Fragment.Home1;
import com.telvirel.Fragment.MyProfile;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

import org.junit.Test;

import java.util.Map;

public class MainActivityTest extends AppTestBase {

    @Test
    public void storesSettingsAndOpensEachPage() {
        MainActivity activity = startMain().get();
        PrefManager pref = new PrefManager(app);
        // app_desripation is used as the signal that the settings response has been stored, so the
        // loop below only runs on a filled PrefManager.
        waitUntil(() -> !pref.getValue("app_desripation").isEmpty());
        for (Map.Entry<String, String> e : store.settings().entrySet()) {
            // endsWith allows a stored value to carry a prefix before the server's value, and the
            // key is the assertion message.
            assertTrue(e.getKey(), pref.getValue(e.getKey()).endsWith(e.getValue()));
        }
        assertEquals("Short videos, contests and rewards.", pref.getValue("app_desripation"));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        int[] buttons = {R.id.txt_home, R.id.txt_explore, R.id.txt_category, R.id.txt_profile};
        Class<?>[] pages = {Home1.class, Explore.class, CategoryList.class, MyProfile.class};
        // Going from the last button to the first makes every tap change the page, including the
        // tap back to page 0 at the end.
        for (int i = buttons.length - 1; i >= 0; i--) {
            activity.findViewById(buttons[i]).performClick();
            // Idling the main looper runs the pending page change and fragment transactions before
            // they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // fragments.
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.getUserVisibleHint());
        }
    }
}
