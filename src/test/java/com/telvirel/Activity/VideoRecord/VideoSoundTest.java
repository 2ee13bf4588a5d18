/*
 * Starts VideoSound with the extras a feed's sound strip passes for sound 1 and checks that the
 * toolbar and description show the title and description extras. It then waits for the video grid
 * to load from the local backend. Tapping the second video must start HomeSingalVideo at position
 * 1 and leave the matching video in Constant.VideoList, and the back control must finish the
 * screen.
 */
package com.telvirel.Activity.VideoRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoSoundTest extends AppTestBase {

    @Test
    public void soundStripShowsTheSoundAndItsVideos() {
        // The extras Home1's sound strip sends for video 1 (sound 1).
        String media = server.baseUrl().replace("/api/", "/media/");
        Intent intent = new Intent(app, VideoSound.class).putExtra("id", "1").putExtra("title", "Sunny Beat")
                .putExtra("desc", "Upbeat summer loop").putExtra("image", media + "thumb1.png")
                .putExtra("url", media + "sound1.mp3").putExtra("v_id", "1");
        VideoSound activity = Robolectric.buildActivity(VideoSound.class, intent).setup().get();
        assertEquals("Sunny Beat", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Upbeat summer loop", ((TextView) activity.findViewById(R.id.txt_desc)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_video);
        // Position 1 only gets a view holder once the list answer has arrived and the grid has
        // been laid out, so this one wait covers both.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_thumb).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeSingalVideo.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        // The static list at index 1 holds video "1", which matches the position extra of the
        // tapped entry.
        assertEquals("1", Constant.VideoList.get(1).getId());
        activity.findViewById(R.id.ly_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
