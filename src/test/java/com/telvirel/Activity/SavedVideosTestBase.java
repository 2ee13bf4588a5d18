/*
 * Shared tests for saved-video screens, which subclasses parameterise with the activity class, the
 * grid's view id, the exact empty-list text and saved(), which lists the expected videos. User 1
 * is expected to have saved videos, user 2 none, and a signed-out visit must redirect to login.
 * Tapping the first card must open StatusDetails with that video's id.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.AppTestBase;
import com.telvirel.R;
import com.telvirel.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** DownloadStatus and MyFavorite: the signed-in user's saved videos in a two-column grid, each opening StatusDetails. */
public abstract class SavedVideosTestBase extends AppTestBase {
    /**
     * The activity under test, built fresh in each test.
     */
    private final Class<? extends Activity> screen;
    /**
     * Id of the RecyclerView, which must also be hidden when nothing is saved.
     */
    private final int grid;
    /**
     * Exact text the empty-list message must show.
     */
    private final String none;

    /**
     * Package-private, so only subclasses in this package supply the three values.
     */
    SavedVideosTestBase(Class<? extends Activity> screen, int grid, String none) {
        this.screen = screen;
        this.grid = grid;
        this.none = none;
    }

    /** The videos the stand-in keeps as this user's saved ones, in the order the screen shows them. */
    abstract List<Store.Video> saved(String userId);

    @Test
    public void showsSavedVideosAndOpensOne() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(grid);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<Store.Video> videos = saved("1");
        assertEquals(videos.size(), list.getAdapter().getItemCount());
        // laidOut forces a layout pass so the first holder exists before it is read.
        View item = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(videos.get(0).video_title, text(item, R.id.txt_title));
        // The click goes to the card inside the item, which is the view that opens the video.
        item.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(videos.get(0).id, next.getStringExtra("id"));
    }

    @Test
    public void nothingSavedSaysSo() {
        signIn("2");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TextView noRecord = activity.findViewById(R.id.txt_no_record);
        waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(none, noRecord.getText().toString());
        // With nothing saved the grid is hidden, not left empty.
        assertEquals(View.GONE, activity.findViewById(grid).getVisibility());
    }

    @Test
    public void signedOutOpensLogin() {
        // No signIn: the screen must start LoginActivity and finish itself at once.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
