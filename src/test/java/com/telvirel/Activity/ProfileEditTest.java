/*
 * Tests profile editing from start to finish: MainActivity's profile page opens ProfileEdit, a
 * save is refused for a taken username and then succeeds, and the profile page shows the new data
 * after MainActivity is restarted. The store is checked after each save, both for the edited
 * fields and for the fields left alone.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvirel.AppTestBase;
import com.telvirel.Fragment.MyProfile;
import com.telvirel.R;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProfileEditTest extends AppTestBase {

    @Test
    public void editFromMyProfileSavesAndProfileShowsIt() {
        signIn("1");
        ActivityController<MainActivity> main = startMain();
        MainActivity a = main.get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The MyProfile fragment is found by type among the attached fragments instead of by its
        // tag.
        View page = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyProfile).findFirst().get().getView();
        TextView name = page.findViewById(R.id.txt_name);
        // The name shows only after the profile has loaded, so the edit tap waits for it.
        waitUntil(() -> name.getText().toString().equals("Asha Rao"));
        page.findViewById(R.id.txt_edit).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileEdit.class.getName(), intent.getComponent().getClassName());

        ProfileEdit edit = Robolectric.buildActivity(ProfileEdit.class, intent).setup().get();
        EditText first = edit.findViewById(R.id.et_first_name);
        // The edit form is filled from the server, so the first name is awaited before the fields
        // are changed.
        waitUntil(() -> first.getText().toString().equals("Asha"));
        assertEquals("asha@example.com", ((EditText) edit.findViewById(R.id.et_email)).getText().toString());
        first.setText("Asha K");
        EditText username = edit.findViewById(R.id.et_username);
        // "ben" is another user's username, so the first save must be refused.
        username.setText("ben");
        ((EditText) edit.findViewById(R.id.et_bio)).setText("Night owl.");
        ((EditText) edit.findViewById(R.id.et_twitter)).setText("https://twitter.com/ashak");
        // A taken username is refused: the form stays open as typed.
        edit.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("Asha K", first.getText().toString());
        // After the refusal, the typed text stays in the form and the store still holds the old
        // first name.
        assertEquals("Asha", store.user("1").first_name);
        username.setText("ashak");
        edit.findViewById(R.id.txt_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        Store.User u = store.user("1");
        assertEquals("Asha K", u.first_name);
        assertEquals("ashak", u.username);
        assertEquals("Night owl.", u.biodata);
        // The fields left alone go back unchanged.
        assertEquals("5550101", u.mobile_number);
        assertEquals("https://instagram.com/asha", u.instagram_url);

        // Running MainActivity through pause, stop, restart and resume makes the profile page load
        // again, now with the saved data.
        main.pause().stop().restart().start().resume();
        // The page shows the first name and last name together, so the edited first name comes
        // before the unchanged last name.
        waitUntil(() -> name.getText().toString().equals("Asha K Rao"));
        assertEquals("@ashak", ((TextView) page.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("Night owl.", ((TextView) page.findViewById(R.id.txt_user_bio)).getText().toString());
        // The twitter button appears once a twitter link has been saved.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_twitter).getVisibility());
    }
}
