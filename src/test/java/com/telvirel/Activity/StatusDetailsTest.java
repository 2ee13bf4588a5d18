/*
 * Tests StatusDetails, the single-video screen, reached from a NewArrival row or built directly
 * with an "id" extra. open() builds it and waits for the related list and the comment adapter.
 * text(), count() and click() act on views of the current `activity` by id. The tests cover the
 * shown details and author link, posting comments, like, dislike and favourite, a download counted
 * once, a truncated download, error answers, sharing, playback and signed-out redirects.
 * cutOffServer() is a public helper that serves a response shorter than it announces, so that a
 * failed transfer can be checked.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class StatusDetailsTest extends AppTestBase {
    StatusDetails activity;

    /** StatusDetails with the "id" extra, as a NewArrival row opens it. */
    private void open(String id) {
        activity = Robolectric.buildActivity(StatusDetails.class, new Intent(app, StatusDetails.class).putExtra("id", id)).setup().get();
        // count() gives -1 until an adapter exists, so `>= 0` only waits for the comment adapter
        // even when there are no comments, while the related list must have items.
        waitUntil(() -> count(R.id.recycler_related) > 0 && count(R.id.rv_comment) >= 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int count(int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // -1 tells "no adapter yet" apart from an empty list.
        return a == null ? -1 : a.getItemCount();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void newArrivalRowShowsDetailsAndAuthorOpensProfile() {
        NewArrival list = Robolectric.buildActivity(NewArrival.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_newarrival);
        // Waits until the second row is laid out; its card starts StatusDetails with the "id" that
        // open() then uses.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        open(shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        assertEquals("Morning moves", text(R.id.txt_title));
        // The leading space is part of the expected text, and the view count is shortened to
        // "1.5k".
        assertEquals(" 1.5k Views | 2 Comments", text(R.id.txt_view));
        assertEquals("3 Likes", text(R.id.txt_like_cnt));
        assertEquals("30 Downloads", text(R.id.txt_download_cnt));
        assertEquals(3, count(R.id.recycler_related));
        waitUntil(() -> count(R.id.rv_comment) == 2);
        click(R.id.iv_user_thumb);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
        // The author link passes the author's id "1" as "TO_Id".
        assertEquals("1", profile.getStringExtra("TO_Id"));
    }

    @Test
    public void commentIsPostedAndEmptyTextSendsNothing() {
        signIn("4");
        open("1");
        click(R.id.ly_send);
        settle();
        // Sending empty text must leave the store's two comments unchanged.
        assertEquals(2, store.comments("1").size());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Lovely");
        click(R.id.ly_send);
        // Both the list and the comment count in the views label must reach three.
        waitUntil(() -> count(R.id.rv_comment) == 3 && text(R.id.txt_view).endsWith("3 Comments"));
        // The store appends the new comment at index 2, while the list shows it first.
        assertEquals("Lovely", store.comments("1").get(2).comment);

        // Dana has no picture: her comment (newest, first) bound into the row of Chen's, which has one, shows the placeholder
        RecyclerView rv = laidOut(activity.findViewById(R.id.rv_comment));
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        ImageView pic = row.itemView.findViewById(R.id.user_pic);
        // Waits until this row's image holds its loaded bitmap, 50 pixels wide, before rebinding.
        waitUntil(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 50);
        Drawable chen = pic.getDrawable();
        // Rebinding the same holder to the newest comment reuses the row; assertNotSame proves the
        // earlier picture is replaced rather than left over.
        rv.getAdapter().bindViewHolder(row, 0);
        settle();
        assertNotSame(chen, pic.getDrawable());
    }

    @Test
    public void likeDislikeAndFavourite() {
        signIn("1");
        open("8");
        click(R.id.ly_like);
        waitUntil(() -> text(R.id.txt_like_cnt).equals("1 Likes"));
        click(R.id.ly_dislike);
        // Disliking must clear the like, so the two reactions exclude each other.
        waitUntil(() -> text(R.id.txt_dislike_cnt).equals("1 Dislikes") && text(R.id.txt_like_cnt).equals("0 Likes"));
        click(R.id.txt_fav);
        // The favourite state shows through the button's background drawable.
        waitUntil(() -> shadowOf(activity.findViewById(R.id.txt_fav).getBackground()).getCreatedFromResId() == R.drawable.ic_bookmark_fill);
        assertTrue(store.isFavourite("8", "1"));
        // The store must hold both the favourite and the last reaction.
        assertEquals("2", store.reaction("8", "1"));
    }

    @Test
    public void downloadSavesTheFileOnce() {
        signIn("1");
        open("1");
        click(R.id.ly_download);
        // The count goes from 30 to 31 on the first download.
        waitUntil(() -> text(R.id.txt_download_cnt).equals("31 Downloads"));
        // The file is saved in external storage under Telvirel, named after the video file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Telvirel/video1.mp4").length() > 0);
        assertEquals("1", store.downloads("1").get(0).id);
        // A second tap only toasts; after settle() the count must still be 31.
        click(R.id.ly_download);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(31, store.video("1").dowanload);
    }

    /** A media server that sends part of the length it announces, then drops the connection. */
    public static ServerSocket cutOffServer() throws IOException {
        // Port 0 makes the system pick a free port, read back through getLocalPort().
        ServerSocket media = new ServerSocket(0);
        Thread cutter = new Thread(() -> {
            try {
                while (true) {
                    Socket s = media.accept();
                    // The request is read and ignored before replying.
                    s.getInputStream().read(new byte[4096]);
                    // Announces 100000 bytes but sends only 5000, so the client sees the body end
                    // early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                    s.getOutputStream().write(new byte[5000]);
                    // The pause lets the client take the partial body before the cut.
                    Thread.sleep(300);
                    // Linger on with zero timeout makes close() reset the connection instead of
                    // ending it cleanly, so the reader gets an error rather than a normal end of
                    // stream.
                    s.setSoLinger(true, 0);
                    s.close();
                }
            } catch (Exception e) {
            }
        });
        // Daemon so the thread cannot keep the JVM alive; the loop ends when accept() throws after
        // the socket is closed.
        cutter.setDaemon(true);
        cutter.start();
        return media;
    }

    @Test
    public void cutOffDownloadLeavesNoFileAndIsNotCounted() throws IOException {
        ServerSocket media = cutOffServer();
        // Points video 1 at the truncating server.
        store.video("1").video = "http://127.0.0.1:" + media.getLocalPort() + "/cut.mp4";
        signIn("1");
        open("1");
        click(R.id.ly_download);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Closing the server socket ends the serving thread's loop.
        media.close();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The partial file must be removed, and the count must stay at 30.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Telvirel/cut.mp4").exists());
        settle();
        assertEquals(30, store.video("1").dowanload);
    }

    @Test
    public void errorAnswersToCommentLikeAndFavouriteKeepTheScreen() {
        signIn("1");
        serverAnswersErrors();
        // Built directly because open() waits for related videos, which error answers never
        // supply.
        activity = Robolectric.buildActivity(StatusDetails.class, new Intent(app, StatusDetails.class).putExtra("id", "1")).setup().get();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Lovely");
        click(R.id.ly_send);
        click(R.id.ly_like);
        click(R.id.ly_dislike);
        click(R.id.txt_fav);
        settle();
        // A failed post keeps the typed comment and the screen still answers.
        assertEquals("Lovely", text(R.id.et_comment));
    }

    @Test
    public void sharesSendTheVideo() {
        signIn("1");
        open("3");
        click(R.id.ly_share);
        // The share button opens a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(R.id.iv_whatsapp);
        // The WhatsApp intent starts later, not during the click, so the test waits for it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream extra is a content URI for the local file under Telvirel.
        assertEquals("content://com.telvirel.provider/external_files/Telvirel/video3.mp4",
                whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        click(R.id.iv_twitter);
        assertEquals("com.twitter.android", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void playGivesThePlayerTheUrlAndCountsAView() {
        open("2");
        click(R.id.iv_play);
        View player = activity.findViewById(R.id.andExoPlayerView);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's private "source" field is read by reflection and must point at the video's
        // media file.
        assertTrue(ReflectionHelpers.<String>getField(player, "source").endsWith("/media/video2.mp4"));
        // Playing counts one more view, raising video 2 to 3201.
        waitUntil(() -> store.video("2").view == 3201);
    }

    @Test
    public void signedOutUserGoesToLogin() {
        // Not signed in.
        open("2");
        click(R.id.ly_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.ly_download);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle();
        // The redirected like must leave video 2 at two likes.
        assertEquals(2, store.likeCount("2"));
    }
}
