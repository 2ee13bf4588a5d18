/*
 * Tests the MyProfile page of MainActivity against the store's data. openPage signs a user in,
 * taps the profile tab, runs the main looper and keeps the MyProfile fragment and its view;
 * profilePage also waits until the header name, the uploads grid or its "no record" view, and the
 * like and comment lists have all arrived. The tests read the header counts and bio, switch tabs,
 * follow the social, menu and follower links with open, and cover an unreachable server, an answer
 * that comes after the page is removed, and the reload when MainActivity returns to the front.
 */
package com.telvirel.Fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.AboutUs;
import com.telvirel.Activity.FollowerFollowingActivity;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.Privacypolicy;
import com.telvirel.Activity.Profile;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class MyProfileTest extends AppTestBase {

    /** MyProfile's own views: the other pages reuse some of its ids. */
    private View page;
    /**
     * Set by openPage; when several MyProfile fragments are attached, the last one found is kept.
     */
    private MyProfile profile;

    /**
     * The holder is looked up on the list returned by laidOut; a position with no bound view gives
     * null.
     */
    public static RecyclerView.ViewHolder item(RecyclerView rv, int i) {
        return laidOut(rv).findViewHolderForAdapterPosition(i);
    }

    /**
     * Consumes the next intent the activity started, checks it targets the given screen, then
     * builds that screen from the intent through create, start and resume. If nothing was started
     * the intent is null and the test fails here.
     */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private ActivityController<MainActivity> openPage(String userId) {
        signIn(userId);
        ActivityController<MainActivity> main = startMain();
        main.get().findViewById(R.id.txt_profile).performClick();
        shadowOf(getMainLooper()).idle();
        // The fragment is found by type, not by tag or id.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MyProfile) profile = (MyProfile) f;
        // Later lookups go through this view, because other pages share some of its ids.
        page = profile.getView();
        return main;
    }

    private ActivityController<MainActivity> profilePage(String userId, String name) {
        ActivityController<MainActivity> main = openPage(userId);
        RecyclerView rv = page.findViewById(R.id.ry_video);
        // A reaction of "1" marks a liked video; the wait expects both the like list and the
        // comment list to hold this many.
        long liked = store.videos().stream().filter(v -> "1".equals(store.reaction(v.id, userId))).count();
        // the header and the three tab lists are four separate answers; the uploads draw the grid or "no record"
        waitUntil(() -> text(page, R.id.txt_name).equals(name) && (rv.getAdapter() != null
                || page.findViewById(R.id.ly_no_record).getVisibility() == View.VISIBLE)
                && profile.LikeVideoList.size() == liked && profile.CommentVideoList.size() == liked);
        // Lets the work posted after the answers finish before the test reads the page.
        settle();
        return main;
    }

    @Test
    public void unreachableServerGivesEmptyTabsAndNoSocialButtons() {
        serverUnreachable();
        openPage("1");
        settle();
        // Each of the three tabs, uploads, likes and comments, shows "no record" when its request
        // gets no answer.
        for (int tab : new int[] {R.id.ly_postlist, R.id.ly_like, R.id.ly_comment}) {
            page.findViewById(tab).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.ly_no_record).getVisibility());
        }
        // With no profile answer every social button stays hidden.
        for (int button : new int[] {R.id.ib_fb, R.id.ib_twitter, R.id.ib_insta}) {
            assertEquals(View.GONE, page.findViewById(button).getVisibility());
        }
    }

    @Test
    public void profileAnswerAfterLeavingIsHarmless() throws Exception {
        profilePage("1", "Asha Rao");
        FragmentManager fm = profile.getParentFragmentManager();
        fm.beginTransaction().detach(profile).commitNow();
        fm.beginTransaction().attach(profile).commitNow(); // a new view asks for the profile again...
        // Cleared so that the wait below passes only when the later answer writes the name again.
        profile.txt_name.setText("");
        fm.beginTransaction().remove(profile).commitNow(); // ...and the user leaves before it answers
        Field picasso = Picasso.class.getDeclaredField("singleton"); // as in a new process: no picture loaded yet
        picasso.setAccessible(true);
        // The field is static, so the instance argument is null; the next picture load has to
        // build Picasso anew.
        picasso.set(null, null);
        // The answer still reaches the removed fragment's views through the kept reference. The
        // test asserts nothing further: it passes if this answer and the settle after it throw
        // nothing.
        waitUntil(() -> profile.txt_name.getText().toString().equals("Asha Rao"));
        settle();
    }

    @Test
    public void showsSignedInUsersHeaderCountsAndTabs() {
        MainActivity a = profilePage("1", "Asha Rao").get();
        assertEquals("@asha", text(page, R.id.txt_username));
        assertEquals("Dancer and early riser.", text(page, R.id.txt_user_bio));
        // Sums the like counts of user 1's own uploads; for example, two uploads with 3 and 4
        // likes give "7".
        int likes = store.videos().stream().filter(v -> v.user_id.equals("1")).mapToInt(v -> store.likeCount(v.id)).sum();
        assertEquals("" + likes, text(page, R.id.txt_like_cnt));
        assertEquals("" + store.followers("1").size(), text(page, R.id.txt_follower_cnt));
        assertEquals("" + store.following("1").size(), text(page, R.id.txt_following_cnt));
        assertEquals("" + store.points("1"), text(page, R.id.txt_reward_cnt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_edit).getVisibility());

        RecyclerView rv = page.findViewById(R.id.ry_video);
        // The uploads tab shows one cell for each video of user 1.
        assertEquals(store.videos().stream().filter(v -> v.user_id.equals("1")).count(), rv.getAdapter().getItemCount());
        long liked = store.videos().stream().filter(v -> "1".equals(store.reaction(v.id, "1"))).count();
        page.findViewById(R.id.ly_comment).performClick();
        // The comment tab is expected to hold as many items as the like tab.
        assertEquals(liked, rv.getAdapter().getItemCount());
        page.findViewById(R.id.ly_like).performClick();
        assertEquals(liked, rv.getAdapter().getItemCount());
        item(rv, 1).itemView.findViewById(R.id.iv_thumb).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSingalVideo.class.getName(), video.getComponent().getClassName());
        // The default -1 makes a missing position extra fail; tapping the second cell must pass 1.
        assertEquals(1, video.getIntExtra("position", -1));
    }

    @Test
    public void emptyTabsShowNoRecord() throws Exception {
        // Signs up a new account through the API and takes the id of the first result, so the
        // profile has no uploads, likes or comments.
        String id = BaseURL.getVideoAPI().SignUp("Eve", "Stone", "eve@example.com", "eve123", "5550105", "fb-eve", "")
                .execute().body().getResult().get(0).getId();
        profilePage(id, "Eve Stone");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_no_record).getVisibility());
        // With nothing to show the grid is hidden, not just empty.
        assertEquals(View.GONE, page.findViewById(R.id.ry_video).getVisibility());
        page.findViewById(R.id.ly_like).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_no_record).getVisibility());
    }

    @Test
    public void socialLinksAndMenuStartTheirIntents() {
        MainActivity a = profilePage("1", "Asha Rao").get();
        assertEquals(View.GONE, page.findViewById(R.id.ib_twitter).getVisibility());
        // The Facebook button opens the stored link as the intent's data.
        page.findViewById(R.id.ib_fb).performClick();
        assertEquals("https://facebook.com/asha", shadowOf(a).getNextStartedActivity().getDataString());

        View menu = page.findViewById(R.id.ly_pop_up);
        // Each tap on the dots toggles the menu: the first shows it, the second hides it.
        page.findViewById(R.id.ly_dot).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        page.findViewById(R.id.ly_dot).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        page.findViewById(R.id.ly_rate_app).performClick();
        assertEquals("market://details?id=com.telvirel", shadowOf(a).getNextStartedActivity().getDataString());
        page.findViewById(R.id.ly_shareapp).performClick();
        // Sharing starts a chooser; the actual share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.telvirel"));
    }

    @Test
    public void aboutUsAndPrivacyShowTheStoredSettings() {
        MainActivity a = profilePage("1", "Asha Rao").get();
        // The menu screens read the stored settings, so the test waits until the privacy policy
        // has been stored.
        waitUntil(() -> !new PrefManager(app).getValue("privacy_policy").isEmpty());
        page.findViewById(R.id.ly_dot).performClick();
        page.findViewById(R.id.ly_aboutus).performClick();
        // Choosing an item closes the menu.
        assertEquals(View.GONE, page.findViewById(R.id.ly_pop_up).getVisibility());
        AboutUs about = open(a, AboutUs.class);
        assertEquals("Short videos, contests and rewards.", text(about, R.id.txt_description));
        assertTrue(text(about, R.id.txt_author).endsWith("Video Status Team"));
        assertTrue(text(about, R.id.txt_contact).endsWith("+1 555 0100"));
        assertTrue(text(about, R.id.txt_email).endsWith("support@example.com"));
        assertTrue(text(about, R.id.txt_website).endsWith("http://127.0.0.1:8080/"));
        about.findViewById(R.id.ly_back).performClick();
        assertTrue(about.isFinishing());

        page.findViewById(R.id.ly_privacy).performClick();
        String policy = text(open(a, Privacypolicy.class), R.id.txt_privacy);
        // The policy appears as text without its "<p>" tags, so its HTML was rendered, not shown
        // raw.
        assertTrue(policy.contains("Nothing is shared with third parties.") && !policy.contains("<p>"));
    }

    @Test
    public void followerOpensProfileAndMyPageStillShowsMe() {
        ActivityController<MainActivity> main = profilePage("1", "Asha Rao");
        page.findViewById(R.id.ly_follower_cnt).performClick();
        FollowerFollowingActivity list = open(main.get(), FollowerFollowingActivity.class);
        assertEquals("Followers", text(list, R.id.toolbar_title));
        RecyclerView rv = list.findViewById(R.id.recycler_follow);
        // The follower list arrives later, so the test waits until the list has an adapter.
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(store.followers("1").size(), rv.getAdapter().getItemCount());
        item(rv, 0).itemView.performClick();
        Profile other = open(list, Profile.class);
        // The first row opens Profile with that follower's id in the "TO_Id" extra.
        assertEquals(store.followers("1").get(0).id, other.getIntent().getStringExtra("TO_Id"));
        waitUntil(() -> !text(other, R.id.txt_name).isEmpty());

        // The stored bio is changed while MainActivity is in the background, so only a reload can
        // show it.
        store.user("1").biodata = "Back home.";
        main.pause().stop().restart().resume();
        waitUntil(() -> text(page, R.id.txt_user_bio).equals("Back home.")); // the reload onStart sends
        // After coming back the page still shows user 1, not the follower who was viewed.
        assertEquals("Asha Rao", text(page, R.id.txt_name));
    }
}
