/*
 * Robolectric tests of LoginActivity's sign-in, sign-up and forgot-password paths, checked through
 * toasts, PrefManager's stored login id and the server store. The submit helper fills the form,
 * switching to sign-up first when asked, and returns only after the activity finishes, so the new
 * login id is already stored when it returns. chatWith and say use that signed-in state to open
 * ChatActivity from a profile and send a message. lines turns the chat list into text marked by
 * side, so tests can compare what each user sees.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.Fragment.MyProfileTest;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void likeWhileSignedOutLogsInAndReturnsToTheFeed() {
        MainActivity main = startMain().get();
        RecyclerView rv = main.findViewById(R.id.recycler_latest);
        // The feed fills asynchronously, so the first item's view is awaited before its like
        // control is found.
        waitUntil(() -> rv.getLayoutManager().findViewByPosition(0) != null);
        View like = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_like_layout);
        like.performClick();
        // A signed-out like starts the login screen, and that same intent is used to build it, as
        // in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.et_email, "ben@example.com");
        type(a, R.id.et_password, "ben123");
        a.findViewById(R.id.txt_submit).performClick();
        // The activity finishes only after a successful answer, so this wait marks the end of the
        // login request.
        waitUntil(a::isFinishing);
        PrefManager pref = new PrefManager(app);
        // The stored login id and firebase_id both come from the server's answer for this account.
        assertEquals("2", pref.getLoginId());
        assertEquals("fb-ben", pref.getValue("firebase_id"));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        // The app opens afresh on the feed, where the like now goes through as Ben.
        Intent fresh = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), fresh.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, fresh.getFlags());
        RecyclerView feed = startMain(fresh).get().findViewById(R.id.recycler_latest);
        waitUntil(() -> feed.getLayoutManager().findViewByPosition(0) != null);
        feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_like_layout).performClick();
        // The like on the reopened feed is sent as the signed-in user, so the store records a
        // reaction from user 2 on video 8.
        waitUntil(() -> "1".equals(store.reaction("8", "2")));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysSignedOut() {
        LoginActivity a = open();
        type(a, R.id.et_email, "ben@example.com");
        type(a, R.id.et_password, "nope");
        a.findViewById(R.id.txt_submit).performClick();
        // The toast text comes from the server's reply, so it is awaited.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // "0" is the login id while nobody is signed in, so a refused password leaves it
        // unchanged.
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
        // txt_switch turns the form into sign-up mode, which shows the name and mobile fields.
        a.findViewById(R.id.txt_switch).performClick();
        type(a, R.id.et_first_name, "Eve");
        type(a, R.id.et_last_name, "Moss");
        type(a, R.id.et_mobile, "5550199");
        type(a, R.id.et_email, "chen@example.com");
        type(a, R.id.et_password, "eve123");
        a.findViewById(R.id.txt_submit).performClick();
        // The first email belongs to an existing user, so the server refuses it and no login id is
        // stored.
        waitUntil(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", new PrefManager(app).getLoginId());

        // Only the email changes, so the second submit sends the other fields as they were typed.
        type(a, R.id.et_email, "eve@example.com");
        a.findViewById(R.id.txt_submit).performClick();
        waitUntil(a::isFinishing);
        Store.User eve = store.userByEmail("eve@example.com");
        assertEquals("Moss", eve.last_name);
        assertEquals("5550199", eve.mobile_number);
        assertEquals("eve123", eve.password);
        // The stored login id is the id the server gave the new user.
        assertEquals(eve.id, new PrefManager(app).getLoginId());
    }

    /** Fills the form and submits it; returns once the user is signed in. */
    private void submit(boolean signUp, String first, String email) {
        LoginActivity a = open();
        // Sign-up needs the mode switch before its fields are filled; a sign-in fills only email
        // and password, and every account made here shares the password "secret1".
        if (signUp) {
            a.findViewById(R.id.txt_switch).performClick();
            type(a, R.id.et_first_name, first);
            type(a, R.id.et_last_name, "Test");
            type(a, R.id.et_mobile, "5550150");
        }
        type(a, R.id.et_email, email);
        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.txt_submit).performClick();
        // Returning only after finish means a following PrefManager read sees this user's id.
        waitUntil(a::isFinishing);
    }

    /** The signed-in user taps Message on this user's profile. */
    private ChatActivity chatWith(String userId) {
        Profile p = Robolectric.buildActivity(Profile.class, new Intent(app, Profile.class).putExtra("TO_Id", userId)).setup().get();
        // The profile's name is awaited so the Message tap happens on a loaded profile.
        waitUntil(() -> !text(p, R.id.txt_name).isEmpty());
        p.findViewById(R.id.txt_message).performClick();
        // The helper returns the ChatActivity started from the profile.
        return MyProfileTest.open(p, ChatActivity.class);
    }

    /** Each message shown, "> " before one's own (on the right), "< " before the other user's (on the left). */
    private List<String> lines(ChatActivity c) {
        RecyclerView rv = laidOut(c.findViewById(R.id.recycler_chat));
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
            // Only the relative END gravity counts as one's own side; for example END |
            // CENTER_VERTICAL masks to END and gives "> ", while START, or an absolute RIGHT that
            // does not match END after masking, gives "< ".
            lines.add(((t.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END ? "> " : "< ") + t.getText());
        }
        return lines;
    }

    private void say(ChatActivity c, String message) {
        type(c, R.id.et_message, message);
        c.findViewById(R.id.txt_send).performClick();
        // The send is complete once the new message appears on the sender's own side.
        waitUntil(() -> lines(c).contains("> " + message));
    }

    @Test
    public void usersWhoSignedUpChatInTheirOwnConversation() {
        submit(true, "Finn", "finn@example.com");
        // Each id is read straight after its sign-up, while that user is still the one signed in.
        String finn = new PrefManager(app).getLoginId();
        submit(true, "Gail", "gail@example.com");
        String gail = new PrefManager(app).getLoginId();
        ChatActivity gailsChat = chatWith(finn);
        say(gailsChat, "Hi Finn");
        // The first user signs in again with the shared password; its first name is not used on
        // sign-in.
        submit(false, "", "finn@example.com");
        ChatActivity finnsChat = chatWith(gail);
        say(finnsChat, "Hi Gail");
        // The same conversation appears mirrored on each side: the received message on the left
        // and the sent one on the right.
        assertEquals(List.of("< Hi Finn", "> Hi Gail"), lines(finnsChat));
        // The older chat screen picks up the reply later, so its second line is awaited.
        waitUntil(() -> lines(gailsChat).size() == 2);
        assertEquals(List.of("> Hi Finn", "< Hi Gail"), lines(gailsChat));

        submit(true, "Hana", "hana@example.com");
        ChatActivity hanasChat = chatWith(finn);
        settle();
        // A third user opening a chat with the first user sees none of the other pair's messages,
        // so conversations are kept per pair of users.
        assertEquals(List.of(), lines(hanasChat));
    }

    @Test
    public void forgotPasswordShowsServerAnswer() {
        LoginActivity a = open();
        type(a, R.id.et_email, "dana@example.com");
        a.findViewById(R.id.txt_forgot).performClick();
        // String.valueOf turns a missing toast into "null", so the contains check can run before
        // any toast exists.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("sent to dana@example.com"));
        assertFalse(a.isFinishing());
    }
}
