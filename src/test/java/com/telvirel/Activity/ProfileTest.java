/*
 * Robolectric tests drive the Profile screen against the `store` that AppTestBase exposes. They
 * cover another user's profile, a signed-out visitor, the owner's own profile, the follower and
 * following lists, an unreachable server and chat between two users. Each test signs in or stays
 * signed out, then builds Profile through profile() and waits for the name before asserting.
 * profile() keeps the ActivityController in a field so one test can later cycle the same
 * instance's lifecycle. Screens started by clicks are read from
 * shadowOf(...).getNextStartedActivity() or obtained through open() from MyProfileTest, and counts
 * on screen are compared with what `store` reports.
 */
package com.telvirel.Activity;

import static android.os.Looper.getMainLooper;
import static com.telvirel.Fragment.MyProfileTest.item;
import static com.telvirel.Fragment.MyProfileTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

    /**
     * Kept in a field so a test can pause, stop, restart and resume the very Profile it built,
     * forcing the onStart reload on that instance.
     */
    private ActivityController<Profile> controller;

    private Profile profile(String toId) {
        // setup() runs create, start and resume; "TO_Id" names whose profile is shown.
        controller = Robolectric.buildActivity(Profile.class, new Intent(app, Profile.class).putExtra("TO_Id", toId)).setup();
        Profile p = controller.get();
        // The name is filled only once the profile answer is bound, so waiting for it keeps later
        // assertions from reading the blank layout.
        waitUntil(() -> !text(p, R.id.txt_name).isEmpty());
        return p;
    }

    @Test
    public void otherUsersProfileShowsGridAndFollows() {
        signIn("1");
        Profile p = profile("4");
        assertEquals("Dana Diaz", text(p, R.id.txt_name));
        RecyclerView rv = p.findViewById(R.id.ry_video);
        waitUntil(() -> rv.getAdapter() != null);
        // The grid must hold exactly the store's videos whose user_id is "4", so dropping or
        // duplicating one fails here.
        assertEquals(store.videos().stream().filter(v -> v.user_id.equals("4")).count(), rv.getAdapter().getItemCount());

        assertEquals("Follow", text(p, R.id.txt_follow));
        // The count starts at "0" and must become "1", and the store must record the follow, so a
        // toggle that only changes the label fails.
        assertEquals("0", text(p, R.id.txt_follower_cnt));
        p.findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> text(p, R.id.txt_follow).equals("Unfollow"));
        assertEquals("1", text(p, R.id.txt_follower_cnt));
        assertTrue(store.follows("1", "4"));
    }

    @Test
    public void signedOutFollowOpensLogin() {
        // No signIn, so the visitor is signed out.
        Profile p = profile("2");
        // Captured before the click and compared after settle() to prove no follow reached the
        // store.
        int followers = store.followers("2").size();
        p.findViewById(R.id.txt_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals(followers, store.followers("2").size());
    }

    @Test
    public void ownProfileShowsEditInsteadOfFollowAndMessage() {
        signIn("2");
        Profile p = profile("2");
        assertEquals(View.VISIBLE, p.findViewById(R.id.txt_edit).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.txt_follow).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.txt_message).getVisibility());
        p.findViewById(R.id.txt_edit).performClick();
        assertEquals(ProfileEdit.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingOpensProfilesAndEmptyFollowersSaySo() {
        signIn("1");
        Profile p = profile("4");
        p.findViewById(R.id.ly_folloing_cnt).performClick();
        // Takes the screen the following-count click started, as a FollowerFollowingActivity.
        FollowerFollowingActivity following = open(p, FollowerFollowingActivity.class);
        assertEquals("Following", text(following, R.id.toolbar_title));
        RecyclerView rv = following.findViewById(R.id.recycler_follow);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(store.following("4").size(), rv.getAdapter().getItemCount());
        // Tapping the first followed user is expected to lead to that user's Profile.
        item(rv, 0).itemView.performClick();
        open(following, Profile.class);
        // Changed only after the first load, so the new bio can appear only through a fresh
        // request.
        store.user("4").biodata = "Back again.";
        controller.pause().stop().restart().resume();
        waitUntil(() -> text(p, R.id.txt_user_bio).equals("Back again.")); // the reload onStart sends
        assertEquals("Dana Diaz", text(p, R.id.txt_name));

        p.findViewById(R.id.ly_follower_cnt).performClick();
        FollowerFollowingActivity followers = open(p, FollowerFollowingActivity.class);
        // User 4 has no followers here, so the empty-list message must show.
        waitUntil(() -> followers.findViewById(R.id.txt_no_record).getVisibility() == View.VISIBLE);
        followers.findViewById(R.id.ly_back).performClick();
        assertTrue(followers.isFinishing());
    }

    @Test
    public void tabsAndSocialButtonsWithoutAnswersDoNothing() {
        // With no answers from the server there is nothing for the tabs or social buttons to open.
        serverUnreachable();
        // Built directly rather than through profile(), whose wait for a non-empty name would
        // never be met without a server.
        Profile p = Robolectric.buildActivity(Profile.class, new Intent(app, Profile.class).putExtra("TO_Id", "2")).setup().get();
        settle();
        for (int id : new int[]{R.id.ly_postlist, R.id.ly_like, R.id.ly_comment, R.id.ib_fb, R.id.ib_insta, R.id.ib_twitter}) {
            p.findViewById(id).performClick();
        }
        // None of the six clicks may start an activity.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void chatShowsTheSameConversationToBothUsers() {
        signIn("1");
        // The chat reads the sender's identity from the "firebase_id" preference, so it is set
        // before the chat opens.
        new PrefManager(app).setValue("firebase_id", "fb-asha");
        Profile p = profile("2");
        p.findViewById(R.id.txt_message).performClick();
        ChatActivity chat = open(p, ChatActivity.class);
        assertEquals("ben", text(chat, R.id.toolbar_title));
        RecyclerView rv = chat.findViewById(R.id.recycler_chat);
        // Idling the main looper delivers the existing history first, so `before` counts it and
        // the test does not depend on seeded messages.
        shadowOf(getMainLooper()).idle();
        int before = rv.getAdapter().getItemCount();

        // An empty send must only toast and add no message.
        chat.findViewById(R.id.txt_send).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rv.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.et_message)).setText("Hi Ben");
        chat.findViewById(R.id.txt_send).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == before + 1);
        TextView mine = (TextView) item(rv, before).itemView;
        assertEquals("Hi Ben", mine.getText().toString());
        // The mask keeps just the horizontal part of the gravity; the sender's own message aligns
        // to END.
        assertEquals(Gravity.END, mine.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // Switching the preference to the recipient and opening ChatActivity back toward the
        // sender shows the same conversation from the other side.
        new PrefManager(app).setValue("firebase_id", "fb-ben");
        ChatActivity ben = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("visitUserId", "fb-asha").putExtra("userName", "asha")).setup().get();
        RecyclerView rv2 = ben.findViewById(R.id.recycler_chat);
        // The message lands at the same index `before`, but aligned to START because it came from
        // the other user.
        waitUntil(() -> rv2.getAdapter().getItemCount() == before + 1);
        TextView theirs = (TextView) item(rv2, before).itemView;
        assertEquals("Hi Ben", theirs.getText().toString());
        assertEquals(Gravity.START, theirs.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }
}
