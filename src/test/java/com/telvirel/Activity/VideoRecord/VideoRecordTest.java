/*
 * Tests recording a contest entry and uploading it. open() signs in user 1, opens ongoing contest
 * 1, taps participate (which must set Constant.Selected_contest_id) and builds VideoRecord from
 * the intent that tap started. recordAndUpload() fakes the camera result, picks the first sound,
 * fills the title and category, and taps upload, which finishes the screen and starts
 * Upload_Service. Robolectric does not run that service on its own, so the helper builds and
 * starts it with the captured intent. The beforeService hook lets a test change the store between
 * the tap and the service, for example closing the contest. Tests then check the store, the media
 * files and the preferences the service leaves.
 */
package com.telvirel.Activity.VideoRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvirel.Activity.ContestDetails;
import com.telvirel.Activity.ContestDetailsTest;
import com.telvirel.Activity.ContestTest;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Upload_Service;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class VideoRecordTest extends AppTestBase {

    /** A signed-in user taps participate on the ongoing contest. */
    private VideoRecord open() {
        signIn("1");
        // Grants the permission set ContestDetailsTest uses so the flow can reach VideoRecord.
        shadowOf(app).grantPermissions(ContestDetailsTest.PERMISSIONS);
        Intent details = new Intent(app, ContestDetails.class).putExtra("contest_id", "1").putExtra("type", "ongoing");
        ContestDetails d = Robolectric.buildActivity(ContestDetails.class, details).setup().get();
        waitUntil(() -> !text(d, R.id.txt_title).isEmpty());
        d.findViewById(R.id.txt_participate).performClick();
        assertEquals("1", Constant.Selected_contest_id);
        VideoRecord a = Robolectric.buildActivity(VideoRecord.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // Ready once the sounds have an adapter and the category spinner holds 4 entries.
        waitUntil(() -> a.rv_sound.getAdapter() != null && a.sp_category.getCount() == 4);
        return a;
    }

    /** Records through the camera, picks the first sound, fills the form, uploads, then runs the service it starts. */
    private void recordAndUpload(VideoRecord a, byte[] video, Runnable beforeService) throws Exception {
        a.findViewById(R.id.txt_record).performClick();
        // Recording is started for a result with the video-capture action.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        File recorded = File.createTempFile("camera", ".mp4");
        Files.write(recorded.toPath(), video);
        // Delivers RESULT_OK with a file URI, as a camera app would, so the screen takes this file
        // as the recording.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        ContestTest.item(a.rv_sound, 0).findViewById(R.id.txt_done).performClick();
        assertEquals("Sunny Beat", text(a, R.id.txt_sound));
        ((EditText) a.findViewById(R.id.et_title)).setText("My #dance entry");
        ((Spinner) a.findViewById(R.id.sp_category)).setSelection(1);
        a.findViewById(R.id.txt_upload).performClick();
        assertTrue(a.isFinishing());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Upload_Service.class.getName(), intent.getComponent().getClassName());
        beforeService.run();
        // Started by hand with the intent upload queued; startCommand(0, 1) passes no flags and
        // start id 1.
        Upload_Service service = Robolectric.buildService(Upload_Service.class, intent).create().startCommand(0, 1).get();
        // The service stops itself when done, which marks the end of the upload.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        // Exactly two "uploadVideo" broadcasts are expected per run.
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream().filter(i -> "uploadVideo".equals(i.getAction())).count());
    }

    @Test
    public void soundPlaysAndRecordedVideoIsUploadedToTheContest() throws Exception {
        VideoRecord a = open();
        assertEquals(3, a.rv_sound.getAdapter().getItemCount());
        ContestTest.item(a.rv_sound, 1).findViewById(R.id.txt_play).performClick();
        // Tapping play on the second sound must start the player.
        assertTrue(a.player.getPlayWhenReady());
        byte[] video = "tiny camera video".getBytes();
        recordAndUpload(a, video, () -> { });
        // The new upload is the last video in the store.
        Store.Video v = store.videos().get(store.videos().size() - 1);
        assertEquals("My #dance entry", v.video_title);
        assertEquals("2", v.cat_id);
        assertEquals("1", v.user_id);
        assertEquals("1", v.contest_id);
        assertEquals("1", v.sound_id);
        // The stored media must match the recorded bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(store.mediaDir().resolve(v.video)));
        assertTrue(Files.size(store.mediaDir().resolve(v.thumbnail)) > 0);
        assertFalse(Constant.sharedPreferences.getString("uploading_video_thumb", "").isEmpty());
        assertEquals("200", new PrefManager(app).getValue("success"));
    }

    @Test
    public void uploadToAContestThatClosedMeanwhileLeavesADraft() throws Exception {
        int before = store.videos().size();
        // The contest is closed only after the tap, so the screen accepts the upload and the
        // service then meets a closed contest.
        recordAndUpload(open(), new byte[]{1, 2, 3}, () -> store.contest("1").end_date = "2001-01-31");
        assertEquals(before, store.videos().size());
        // A refused upload leaves the "success" preference empty.
        assertEquals("", new PrefManager(app).getValue("success"));
    }

    @Test
    public void noTitleShowsMessageAndUploadsNothing() {
        VideoRecord a = open();
        a.findViewById(R.id.txt_upload).performClick();
        assertEquals("Please enter video title", ShadowToast.getTextOfLatestToast());
        // Without a title no service may be started.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
