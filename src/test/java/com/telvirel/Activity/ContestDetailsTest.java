/*
 * Robolectric tests for the contest detail screen. Each test reaches the screen the way a user
 * does: open Contest from the main screen, wait for a row to fill, then tap its first entry. They
 * check the fields shown for ongoing, upcoming and past contests and where each button leads. They
 * also cover the permission and sign-in gates before taking part, and a download cut short.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telvirel.AppTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

public class ContestDetailsTest extends AppTestBase {

    /**
     * Tests grant these four together when they need to get past the permission request.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /** Opens Contest and taps the first contest of a row. */
    private ContestDetails open(int row) {
        Contest contest = ContestTest.open(startMain().get());
        // Both waits depend on network answers. Reading or tapping before the row fills, or before
        // the title arrives, would find empty views.
        waitUntil(() -> ContestTest.count(contest, row) > 0);
        ContestDetails a = Robolectric.buildActivity(ContestDetails.class, ContestTest.tapFirst(contest, row)).setup().get();
        waitUntil(() -> !text(a, R.id.txt_title).isEmpty());
        return a;
    }

    @Test
    public void ongoingContestShowsDetailsAndEntries() {
        ContestDetails a = open(R.id.rv_ongoing_contests);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
        assertEquals("Summer Dance Challenge", text(a, R.id.txt_title));
        // The expected dates are built from today in dd MMM yyyy form, for a contest that started
        // five days ago and ends in ten.
        assertEquals("Start Date: " + LocalDate.now().minusDays(5).format(day), text(a, R.id.txt_start_date));
        assertEquals("End Date: " + LocalDate.now().plusDays(10).format(day), text(a, R.id.txt_end_date));
        assertTrue(text(a, R.id.txt_rules).contains("One video per person"));
        assertEquals("\u20B9 500", text(a, R.id.txt_firstprice));
        assertEquals("\u20B9 100", text(a, R.id.txt_thirdprice));
        assertEquals(View.GONE, a.findViewById(R.id.ry_remind).getVisibility());

        a.findViewById(R.id.ly_viewentries).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSingalVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("contest_id"));
        assertEquals("1", intent.getStringExtra("type"));
    }

    @Test
    public void upcomingContestShowsReminder() {
        ContestDetails a = open(R.id.rv_upcoming_contests);
        assertEquals("Nature Shots", text(a, R.id.txt_title));
        assertEquals(View.GONE, a.findViewById(R.id.ly_third_price).getVisibility());
        a.findViewById(R.id.txt_participate).performClick();
        // Taking part before the start opens the one-button alert popup instead of a screen. The
        // popup is a PopupWindow, so its text is read through the application's shadow.
        TextView message = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txt_description);
        assertTrue(message.getText().toString().startsWith("You will be able to submit videos"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pastContestOffersWinners() {
        // Signed in, with every permission granted, so only the contest being over decides the
        // button.
        signIn("1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        ContestDetails a = open(R.id.rv_past_contests);
        assertEquals("View Winners", text(a, R.id.txt_participate));
        a.findViewById(R.id.txt_participate).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LeaderBoard.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("Id"));
        assertEquals("Street Moves", intent.getStringExtra("Name"));
    }

    @Test
    public void participateAsksPermissionsThenSendsSignedOutUserToLogin() {
        ContestDetails a = open(R.id.rv_ongoing_contests);
        a.findViewById(R.id.txt_participate).performClick();
        // With nothing granted, the first tap only requests permissions. Robolectric records that
        // as an activity start with ACTION_REQUEST_PERMISSIONS, so that is the next started
        // intent.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With permissions granted but no one signed in, the same tap leads to LoginActivity.
        a.findViewById(R.id.txt_participate).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadSavesContestFileInAppFolder() {
        ContestDetails a = open(R.id.rv_ongoing_contests);
        a.findViewById(R.id.ly_download).performClick();
        // The file takes the last segment of the contest URL as its name, under Telvirel in
        // external storage. The success toast shows its full path.
        File file = new File(Environment.getExternalStorageDirectory(), "Telvirel/contest1.mp4");
        waitUntil(() -> file.getPath().equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void cutOffDownloadLeavesNoFile() throws IOException {
        ServerSocket media = StatusDetailsTest.cutOffServer();
        // The contest URL is pointed at this local socket before open(), so the screen loads the
        // changed URL.
        store.contest("1").url = "http://127.0.0.1:" + media.getLocalPort() + "/cut.mp4";
        ContestDetails a = open(R.id.rv_ongoing_contests);
        a.findViewById(R.id.ly_download).performClick();
        waitUntil(() -> "File is not available".equals(ShadowToast.getTextOfLatestToast()));
        // The socket closes only after the error toast, once the download has ended. No partial
        // cut.mp4 may remain.
        media.close();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Telvirel/cut.mp4").exists());
    }

    @Test
    public void buttonsWaitForTheContestAnswer() {
        signIn("1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        serverAnswersErrors();
        // Every server call answers with an error, and the screen is opened directly with extras.
        // Once the shimmer hides, the failed answer has been handled, and none of the three taps
        // may start anything.
        ContestDetails a = Robolectric.buildActivity(ContestDetails.class, new Intent(app, ContestDetails.class)
                .putExtra("contest_id", "1").putExtra("type", "ongoing")).setup().get();
        waitUntil(() -> a.findViewById(R.id.shimmerFrameLayout).getVisibility() == View.GONE);
        a.findViewById(R.id.ly_viewentries).performClick();
        a.findViewById(R.id.ly_download).performClick();
        a.findViewById(R.id.txt_participate).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
