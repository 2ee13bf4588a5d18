package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void likeWhileSignedOutLogsInAndReturnsToTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.recycler_latest);
        waitUntil(() -> rv.getLayoutManager().findViewByPosition(0) != null);
        View like = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_like_layout);
        like.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.et_email, "ben@example.com");
        type(a, R.id.et_password, "ben123");
        a.findViewById(R.id.txt_submit).performClick();
        waitUntil(a::isFinishing);
        PrefManager pref = new PrefManager(app);
        assertEquals("2", pref.getLoginId());
        assertEquals("fb-ben", pref.getValue("firebase_id"));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        // Back on the feed, the same like now goes through as Ben.
        like.performClick();
        waitUntil(() -> "1".equals(store.reaction("8", "2")));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysSignedOut() {
        LoginActivity a = open();
        type(a, R.id.et_email, "ben@example.com");
        type(a, R.id.et_password, "nope");
        a.findViewById(R.id.txt_submit).performClick();
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", new PrefManager(app).getLoginId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyPasswordShowsMessageAndSendsNothing() {
        LoginActivity a = open();
        type(a, R.id.et_email, "ben@example.com");
        a.findViewById(R.id.txt_submit).performClick();
        settle();
        // A request would have been answered "password is required".
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new PrefManager(app).getLoginId());
    }

    @Test
    public void signUpCreatesUserAndSignsIn() {
        LoginActivity a = open();
        a.findViewById(R.id.txt_switch).performClick();
        type(a, R.id.et_first_name, "Eve");
        type(a, R.id.et_last_name, "Moss");
        type(a, R.id.et_mobile, "5550199");
        type(a, R.id.et_email, "chen@example.com");
        type(a, R.id.et_password, "eve123");
        a.findViewById(R.id.txt_submit).performClick();
        waitUntil(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", new PrefManager(app).getLoginId());

        type(a, R.id.et_email, "eve@example.com");
        a.findViewById(R.id.txt_submit).performClick();
        waitUntil(a::isFinishing);
        Store.User eve = store.userByEmail("eve@example.com");
        assertEquals("Moss", eve.last_name);
        assertEquals("5550199", eve.mobile_number);
        assertEquals("eve123", eve.password);
        assertEquals(eve.id, new PrefManager(app).getLoginId());
    }

    @Test
    public void forgotPasswordShowsServerAnswer() {
        LoginActivity a = open();
        type(a, R.id.et_email, "dana@example.com");
        a.findViewById(R.id.txt_forgot).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("sent to dana@example.com"));
        assertFalse(a.isFinishing());
    }
}
