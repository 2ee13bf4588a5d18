/*
 * Tests the logout item in the profile page's menu. openMyProfile signs a user in, starts
 * MainActivity, turns its pager to the profile page and clicks the menu and then its logout item.
 * popup looks for views of the confirm dialog among the window manager's root views, and
 * assertOpensLogin checks and consumes the next started activity. For a signed-in user the dialog
 * decides: Yes clears the stored login id and the Facebook token and opens login, No only closes
 * the dialog. With id "0" login opens at once. The Yes test then signs in again and checks the new
 * user's Like tab.
 */
package com.telvirel.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.telvirel.Activity.LoginActivity;
import com.telvirel.Activity.MainActivity;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MyProfileLogoutTest extends AppTestBase {

    /**
     * Page 3 of the pager is the profile page: the Yes test finds it by that position and casts it
     * to MyProfile.
     */
    private MainActivity openMyProfile(String userId) {
        signIn(userId);
        MainActivity a = startMain().get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Runs the work the page switch posted to the main looper, so the profile page's views
        // exist before the clicks below.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        // The menu has to be opened first; its logout item is clicked next.
        a.findViewById(R.id.ly_dot).performClick();
        a.findViewById(R.id.ly_logout).performClick();
        return a;
    }

    /** The view with this id in the logout popup, or null when no popup shows. */
    private View popup(MainActivity a, int id) {
        // The dialog is a window of its own, not part of the activity's view tree, so every root
        // view known to Robolectric's window manager is searched.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        for (View root : wm.getViews()) {
            // The first root that holds the id wins.
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees only activities
     * started after this one.
     */
    private Intent assertOpensLogin(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void yesSignsOutEverywhereAndOpensLogin() {
        // A current Facebook token is set first, so the null check after Yes shows that logout
        // cleared it.
        AccessToken.setCurrentAccessToken(new AccessToken("token", app.getString(R.string.facebook_app_id), "42",
                null, null, null, null, null, null, null));
        MainActivity a = openMyProfile("1");
        assertEquals("Are you sure you want to Logout?", ((TextView) popup(a, R.id.txt_description)).getText().toString());
        popup(a, R.id.btn_positive).performClick();
        assertEquals("0", new PrefManager(app).getLoginId());
        assertNull(AccessToken.getCurrentAccessToken());
        Intent login = assertOpensLogin(a);
        assertTrue(a.isFinishing());
        // Yes also dismisses the dialog.
        assertNull(popup(a, R.id.btn_positive));

        // Ben signs in on that login screen: the app starts again, its Profile page made for him.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) l.findViewById(R.id.et_email)).setText("ben@example.com");
        ((EditText) l.findViewById(R.id.et_password)).setText("ben123");
        l.findViewById(R.id.txt_submit).performClick();
        // The sign-in answer arrives later, so the test waits until LoginActivity has started its
        // next screen.
        waitUntil(() -> shadowOf(l).peekNextStartedActivity() != null);
        MainActivity main = startMain(shadowOf(l).getNextStartedActivity()).get();
        main.findViewById(R.id.txt_profile).performClick();
        // The tag FragmentPagerAdapter gives a page is "android:switcher:" + pager id + ":" +
        // position; position 3 is the profile page.
        MyProfile page = (MyProfile) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
        // Counts the videos whose reaction from user "2" is "1"; the Like tab of the new sign-in
        // should list exactly these.
        long liked = store.videos().stream().filter(v -> "1".equals(store.reaction(v.id, "2"))).count();
        // A count of zero would let the size checks below pass on an empty page.
        assertTrue(liked > 0);
        waitUntil(() -> page.LikeVideoList.size() == liked);
        page.getView().findViewById(R.id.ly_like).performClick();
        assertEquals(liked, ((RecyclerView) page.getView().findViewById(R.id.ry_video)).getAdapter().getItemCount());
    }

    @Test
    public void noOnlyClosesThePopup() {
        MainActivity a = openMyProfile("1");
        popup(a, R.id.btn_negative).performClick();
        assertNull(popup(a, R.id.btn_negative));
        assertEquals("1", new PrefManager(app).getLoginId());
        // A null next intent shows that No started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void signedOutLogoutItemOpensLogin() {
        // With login id "0" no dialog appears and the logout item goes straight to login.
        MainActivity a = openMyProfile("0");
        assertNull(popup(a, R.id.btn_positive));
        assertOpensLogin(a);
    }
}
