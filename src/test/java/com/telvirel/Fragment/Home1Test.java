/*
 * Drives the Home1 feed inside MainActivity against the local backend. It covers paging and player
 * handover, refresh, the following and related tabs, sign-in redirects, likes and follows, the
 * comment sheet, sharing and downloads, interstitial paging, profile, sound and hashtag links, and
 * the upload banner. Each test calls start() first, which keeps the activity, the fragment and its
 * recycler_latest list in fields that the helpers use. Rows are read through the layout manager by
 * adapter position, and several helpers read private fields of players and widgets by reflection.
 */
package com.telvirel.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.StatusDetailsTest;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Upload_Service;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

/** The Home feed, opened from MainActivity; the seed's newest video is 8 by user 4 (sound 1), then 1 by user 1. */
public class Home1Test extends AppTestBase {
    /**
     * The content URI that the file provider gives video 8 once it is downloaded into the Telvirel
     * folder of external storage; the share tests compare stream extras against it.
     */
    static final Uri VIDEO8 = Uri.parse("content://com.telvirel.provider/external_files/Telvirel/video8.mp4");
    MainActivity activity;
    Home1 home;
    RecyclerView rv;

    void start() {
        // is_follow_related is static and outlives a test, so it is reset before the feed starts
        // and every test begins from the same value.
        Constant.is_follow_related = 0;
        activity = startMain().get();
        // The home fragment is taken as the first fragment of the manager, which relies on it
        // being added before any other fragment.
        home = (Home1) activity.getSupportFragmentManager().getFragments().get(0);
        rv = activity.findViewById(R.id.recycler_latest);
        // start() returns only once the fragment has set privious_player, which the paging and tab
        // tests compare against.
        waitUntil(() -> home.privious_player != null);
    }

    View row(int i, int id) {
        // findViewByPosition returns null for rows that are not laid out, so callers page to a row
        // before reading it.
        return rv.getLayoutManager().findViewByPosition(i).findViewById(id);
    }

    String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so the name must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The URL that row i's player plays, read from the player stand-in; the player must be playing. */
    String playing(int i) throws Exception {
        SimpleExoPlayer player = (SimpleExoPlayer) field(row(i, R.id.playerview), "player");
        assertTrue(player.getPlayWhenReady());
        // Reads two private fields in turn: the player's mediaSource, then that source's uri.
        return field(field(player, "mediaSource"), "uri").toString();
    }

    /** After a new list, its first video plays on a new player and the old player is released. */
    void playsFirstVideoOfNewList(SimpleExoPlayer old) throws Exception {
        // A refresh or a tab change swaps privious_player, so a value different from old marks the
        // new list's first row as set up.
        waitUntil(() -> home.privious_player != old);
        // The test takes the old player being back at STATE_IDLE as the sign that it was released.
        assertEquals(Player.STATE_IDLE, field(old, "playbackState"));
        assertSame(home.privious_player, field(row(0, R.id.playerview), "player"));
        assertEquals(home.LatestList.get(0).getVideoUrl(), playing(0));
    }

    void page(int i) {
        // Each page is one list height, so the scroll is the height times the page difference. For
        // example, going from page 0 to page 2 on a 1920 px list scrolls 3840 px.
        rv.scrollBy(0, rv.getHeight() * (i - home.currentPage));
    }

    Intent next() {
        // peek leaves the intent queued, so the wait does not consume it; get then removes it so
        // that the next call sees the following intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    String opened() {
        return next().getComponent().getShortClassName();
    }

    int vis(int id) {
        return activity.findViewById(id).getVisibility();
    }

    int icon(int i, int id) {
        // Reads the resource the view's background drawable was created from, so like and follow
        // icons are compared by resource id.
        return shadowOf(row(i, id).getBackground()).getCreatedFromResId();
    }

    /**
     * Registers an activity named pkg + ".Share" that answers ACTION_SEND for any type, so the
     * app's lookup for that package finds a share target.
     */
    void install(String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void feedPlaysOneVideoAPageAndRefreshes() throws Exception {
        start();
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("dana", text(0, R.id.txt_username));
        assertTrue(home.privious_player.getPlayWhenReady());
        page(1);
        // The progress bar shows right after paging and is hidden once the main looper runs its
        // queued work.
        assertEquals(View.VISIBLE, vis(R.id.p_bar));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, vis(R.id.p_bar));
        assertEquals("asha", text(1, R.id.txt_username));
        page(0);
        SimpleExoPlayer old = home.privious_player;
        // Changing the title in the store shows whether the refresh asked the backend again.
        store.video("8").video_title = "Sunset again";
        // Pull to refresh: the widget calls its listener when its spinner animation ends (needs real frames).
        ((SwipeRefreshLayout.OnRefreshListener) field(activity.findViewById(R.id.swiperefresh), "mListener")).onRefresh();
        // Row 0 must be bound again before its description can be read, hence the null check ahead
        // of the text.
        waitUntil(() -> rv.getLayoutManager().findViewByPosition(0) != null && text(0, R.id.txt_desc).equals("Sunset again"));
        playsFirstVideoOfNewList(old);
    }

    /** The pager's page change runs as frames are drawn: draws the screen while time passes. */
    void frames() {
        View screen = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view gives draw() a canvas. Each of the 20 rounds moves
        // the clock 50 ms and then draws, 1 s in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    @Test
    public void playerStaysWhileAnotherPageShows() throws Exception {
        start();
        SimpleExoPlayer player = home.privious_player;
        // Switching to the profile tab must pause the home player without replacing it; back on
        // home, the same player object must play the first row again.
        activity.findViewById(R.id.txt_profile).performClick();
        frames();
        assertFalse(player.getPlayWhenReady());
        activity.findViewById(R.id.txt_home).performClick();
        frames();
        // rv is looked up again because the home list may be a new view after the tab switch.
        rv = activity.findViewById(R.id.recycler_latest);
        assertSame(player, field(row(0, R.id.playerview), "player"));
        assertEquals(home.LatestList.get(0).getVideoUrl(), playing(0));
    }

    @Test
    public void followingAndRelatedTabs() throws Exception {
        // User 1 is signed in, so the following tab loads a list instead of sending the user to
        // login.
        signIn("1");
        start();
        Object latest = rv.getAdapter();
        SimpleExoPlayer old = home.privious_player;
        activity.findViewById(R.id.txt_following).performClick();
        waitUntil(() -> rv.getAdapter() != latest);
        playsFirstVideoOfNewList(old);
        assertEquals(4, rv.getAdapter().getItemCount()); // user 1 follows 2 and 3: videos 2, 3, 5, 6
        assertEquals(View.VISIBLE, vis(R.id.txt_following_select));
        assertEquals(View.INVISIBLE, vis(R.id.txt_related_select));
        Object following = rv.getAdapter();
        activity.findViewById(R.id.txt_related).performClick();
        waitUntil(() -> rv.getAdapter() != following);
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, vis(R.id.txt_following_select));
        assertEquals(View.VISIBLE, vis(R.id.txt_related_select));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // No login id is stored, so following and like start LoginActivity, and a comment send
        // only shows a toast; the final asserts check that nothing reached the store.
        start();
        activity.findViewById(R.id.txt_following).performClick();
        assertEquals(".Activity.LoginActivity", opened());
        row(0, R.id.ly_like_layout).performClick();
        assertEquals(".Activity.LoginActivity", opened());
        Dialog d = comments();
        ((EditText) d.findViewById(R.id.message_edit)).setText("Hello");
        d.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("Please Login into the app", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.likeCount("8"));
        assertEquals(2, store.comments("1").size());
    }

    @Test
    public void likeUnlikeFollowUnfollow() {
        signIn("1");
        start();
        // Each tap changes the count and icon at once, before the store does; waitUntil then
        // checks that the backend caught up.
        row(0, R.id.ly_like_layout).performClick();
        assertEquals("1", text(0, R.id.txt_like));
        assertEquals(R.drawable.ic_like_fill, icon(0, R.id.iv_like_image));
        waitUntil(() -> store.likeCount("8") == 1);
        row(0, R.id.ly_like_layout).performClick();
        assertEquals("0", text(0, R.id.txt_like));
        assertEquals(R.drawable.ic_like, icon(0, R.id.iv_like_image));
        waitUntil(() -> store.likeCount("8") == 0);
        // Video 8's author is user 4, so a follow from user 1 is checked as the pair ("1", "4").
        row(0, R.id.iv_add_follow).performClick();
        assertEquals(R.drawable.ic_follow, icon(0, R.id.iv_add_follow));
        waitUntil(() -> store.follows("1", "4"));
        row(0, R.id.iv_add_follow).performClick();
        assertEquals(R.drawable.ic_add_follow, icon(0, R.id.iv_add_follow));
        waitUntil(() -> !store.follows("1", "4"));
    }

    /** Opens video 1's comment sheet (two seed comments) and returns its dialog. */
    Dialog comments() {
        // Video 1 is the second row; paging to it lays the row out before its comment control is
        // tapped.
        page(1);
        row(1, R.id.ly_comment_layout).performClick();
        // idle runs the pending fragment transaction, so findFragmentByTag can find the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ((Comment) home.getChildFragmentManager().findFragmentByTag("Comment.TAG")).getDialog();
        waitUntil(() -> count(d).equals("2 comments"));
        return d;
    }

    String count(Dialog d) {
        return ((TextView) d.findViewById(R.id.comment_count)).getText().toString();
    }

    @Test
    public void commentSheetListsAndPosts() {
        signIn("2");
        start();
        Dialog d = comments();
        // A send with an empty box stores nothing: after settling, video 1 still has its 2
        // comments.
        d.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals(2, store.comments("1").size());
        ((EditText) d.findViewById(R.id.message_edit)).setText("Nice roof");
        d.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> ((RecyclerView) d.findViewById(R.id.recylerview)).getAdapter().getItemCount() == 3);
        assertEquals("3 comments", count(d));
        assertEquals("Nice roof", store.comments("1").get(2).comment);
        assertEquals("2", store.comments("1").get(2).user_id);
    }

    void post(Dialog d, String comment) {
        ((EditText) d.findViewById(R.id.message_edit)).setText(comment);
        d.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void commentPostAnsweredWithErrorOrAfterTheSheetCloses() {
        signIn("2");
        start();
        Dialog d = comments();
        // After serverAnswersErrors every call gets a 404, so the first post must end with the
        // progress hidden and nothing stored.
        serverAnswersErrors();
        post(d, "Nice roof");
        waitUntil(() -> d.findViewById(R.id.send_progress).getVisibility() == View.GONE);
        // Restoring the real base URL lets the second post succeed.
        System.setProperty("telvirel.base_url", server.baseUrl());
        post(d, "Nice roof");
        ((Comment) home.getChildFragmentManager().findFragmentByTag("Comment.TAG")).dismiss(); // before the answer
        // executePendingTransactions finishes the dismiss at once, so the answer arrives after the
        // sheet is gone; the toast and the third stored comment show that the answer is still
        // handled.
        home.getChildFragmentManager().executePendingTransactions();
        waitUntil(() -> "Comment added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, store.comments("1").size());
    }

    @Test
    public void shareDownloadsFileAndCountsShare() {
        signIn("1");
        start();
        row(0, R.id.ly_shared_layout).performClick();
        // The share tap downloads the file first, and next() waits until the chooser has been
        // started.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(VIDEO8, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Telvirel/video8.mp4").length() > 0);
        // The share count reaches the store and the row then shows 1.
        waitUntil(() -> store.video("8").share == 1);
        assertEquals("1", text(0, R.id.txt_share));
    }

    @Test
    public void whatsappDownloadsThenInstagramFindsTheFile() throws Exception {
        // Two share targets are registered, and checkActivities(true) makes a start fail when no
        // activity resolves, so only these packages can be started.
        install("com.whatsapp");
        install("com.instagram.android");
        shadowOf(app).checkActivities(true);
        signIn("1");
        start();
        row(0, R.id.txt_whatsapp).performClick();
        Intent i = next();
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(VIDEO8, i.getParcelableExtra(Intent.EXTRA_STREAM));
        row(0, R.id.txt_insta).performClick();
        i = shadowOf(activity).getNextStartedActivity(); // at once: the file is already in the app folder
        assertEquals("com.instagram.android", i.getPackage());
        assertEquals(VIDEO8, i.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedDownloadOrLikeAnswerKeepsTheFeed() throws IOException {
        // The media server cuts the connection, so the download of video 8 fails partway.
        ServerSocket media = StatusDetailsTest.cutOffServer(); // the download is cut short
        store.video("8").video = "http://127.0.0.1:" + media.getLocalPort() + "/cut.mp4";
        signIn("1");
        start();
        row(0, R.id.ly_shared_layout).performClick();
        waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        media.close();
        // A failed download starts nothing and leaves no file under the video's name.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Telvirel/cut.mp4").exists());
        // Under error answers a like tap still shows the count 1 set on tap; the 404 answer does
        // not undo it.
        serverAnswersErrors();
        row(0, R.id.ly_like_layout).performClick();
        settle();
        assertEquals("1", text(0, R.id.txt_like));
    }

    @Test
    public void missingAppsGiveMessageOrDialog() {
        // No share target is registered, so the message and dialog branches run.
        // checkActivities(false) is set before the positive button so that the store-page view
        // intent can start without a handler.
        shadowOf(app).checkActivities(true);
        signIn("1");
        start();
        row(0, R.id.txt_whatsapp).performClick();
        waitUntil(() -> "WhatsApp not available".equals(ShadowToast.getTextOfLatestToast()));
        row(0, R.id.txt_facebook).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Install Facebook to share this video.", shadowOf(dialog).getMessage().toString());
        shadowOf(app).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", next().getDataString());
    }

    @Test
    public void authorSoundHashtagAndContestOpenTheirScreens() {
        // A title with a hashtag gives the description a ClickableSpan, which the test clicks
        // directly.
        store.video("8").video_title = "Sunset #nature";
        signIn("1");
        start();
        row(0, R.id.iv_user_pic).performClick();
        Intent i = next();
        assertEquals(".Activity.Profile", i.getComponent().getShortClassName());
        assertEquals("1", i.getStringExtra("Id"));
        assertEquals("4", i.getStringExtra("TO_Id"));
        row(0, R.id.txt_username).performClick();
        assertEquals("4", next().getStringExtra("TO_Id"));
        row(0, R.id.ly_sound_image_layout).performClick();
        i = next();
        assertEquals(".Activity.VideoRecord.VideoSound", i.getComponent().getShortClassName());
        // The three extras joined into one string: sound id 1, its title, and video id 8.
        assertEquals("1 Sunny Beat 8", i.getStringExtra("id") + " " + i.getStringExtra("title") + " " + i.getStringExtra("v_id"));
        TextView desc = (TextView) row(0, R.id.txt_desc);
        Spanned s = (Spanned) desc.getText();
        // The first span belongs to the hashtag; calling onClick with the TextView runs its action
        // without a touch event.
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(desc);
        i = next();
        assertEquals(".Activity.HashTagVideoList", i.getComponent().getShortClassName());
        assertEquals("nature", i.getStringExtra("name"));
        activity.findViewById(R.id.iv_contest).performClick();
        assertEquals(".Activity.Contest", opened());
    }

    @Test
    public void interstitialIsLoadedAndTriedEveryAdclickPages() {
        // A first start: nothing stored yet, the settings come from this start's answer.
        String[][] ads = {{"interstital_ad", "yes"}, {"interstital_adid", "ca-app-pub-3940256099942544/1033173712"},
                {"interstital_adclick", "1"}};
        // Putting the three ad keys into the store's settings before start makes the first
        // settings answer carry them.
        for (String[] kv : ads) {
            store.settings().put(kv[0], kv[1]);
        }
        start();
        // The ad unit id the fragment uses must be the one sent in the settings answer.
        assertEquals(ads[1][1], home.mInterstitialAd.getAdUnitId());
        page(1);
        assertEquals(0, home.swipe_count); // the second page tried the ad and reset the count
        page(2);
        assertEquals(1, home.swipe_count);
        settle();
        // The ad never reports loaded in this environment, so the tries made while paging show
        // nothing.
        assertFalse(home.mInterstitialAd.isLoaded());
    }

    @Test
    public void uploadBannerFollowsTheService() {
        start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The banner thumbnail is stored in preferences as a Base64 PNG; an 8x8 bitmap is encoded
        // with flags 0, the default Base64 mode.
        Constant.sharedPreferences.edit().putString("uploading_video_thumb", Base64.encodeToString(png.toByteArray(), 0)).commit();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Upload_Service.class);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // setServices makes the running-service list contain Upload_Service, which the banner
        // takes as an upload in progress.
        shadowOf(am).setServices(Collections.singletonList(running));
        uploadBroadcast();
        assertEquals(View.VISIBLE, vis(R.id.upload_video_layout));
        assertNotNull(((ImageView) activity.findViewById(R.id.uploading_thumb)).getDrawable());
        // With the service list emptied, setting "success" to "200" and then "0" drives the
        // finished upload through each of its two toasts.
        shadowOf(am).setServices(Collections.emptyList());
        new PrefManager(app).setValue("success", "200");
        uploadBroadcast();
        assertEquals("Your video upload successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, vis(R.id.upload_video_layout));
        new PrefManager(app).setValue("success", "0");
        uploadBroadcast();
        assertEquals("Your video save on Draft. Try again!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadBroadcastReachesOnlyTheCurrentView() {
        start();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detaching and attaching destroys and remakes the view; a single toast after the
        // broadcast shows that only the current view's receiver answered.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow(); // the view is made again
        new PrefManager(app).setValue("success", "200");
        uploadBroadcast();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    void uploadBroadcast() {
        // Registered receivers run on the main looper, so idle delivers the broadcast before the
        // asserts.
        app.sendBroadcast(new Intent("uploadVideo"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
