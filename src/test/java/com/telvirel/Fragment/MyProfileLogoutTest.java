package com.telvirel.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

    private MainActivity openMyProfile(String userId) {
        signIn(userId);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        a.findViewById(R.id.ly_dot).performClick();
        a.findViewById(R.id.ly_logout).performClick();
        return a;
    }

    /** The view with this id in the logout popup, or null when no popup shows. */
    private View popup(MainActivity a, int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        for (View root : wm.getViews()) {
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        return null;
    }

    private void assertOpensLogin(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void yesSignsOutEverywhereAndOpensLogin() {
        AccessToken.setCurrentAccessToken(new AccessToken("token", app.getString(R.string.facebook_app_id), "42",
                null, null, null, null, null, null, null));
        MainActivity a = openMyProfile("1");
        assertEquals("Are you sure you want to Logout?", ((TextView) popup(a, R.id.txt_description)).getText().toString());
        popup(a, R.id.btn_positive).performClick();
        assertEquals("0", new PrefManager(app).getLoginId());
        assertNull(AccessToken.getCurrentAccessToken());
        assertOpensLogin(a);
        assertTrue(a.isFinishing());
        assertNull(popup(a, R.id.btn_positive));
    }

    @Test
    public void noOnlyClosesThePopup() {
        MainActivity a = openMyProfile("1");
        popup(a, R.id.btn_negative).performClick();
        assertNull(popup(a, R.id.btn_negative));
        assertEquals("1", new PrefManager(app).getLoginId());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void signedOutLogoutItemOpensLogin() {
        MainActivity a = openMyProfile("0");
        assertNull(popup(a, R.id.btn_positive));
        assertOpensLogin(a);
    }
}
