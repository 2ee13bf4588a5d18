/*
 * Checks that the Latest grid holds every video in the store, newest first, and that tapping a
 * tile opens HomeSingalVideo at that position.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LatestTest extends BrowseTestBase {

    @Test
    public void showsLatestVideosNewestFirstAndOpensOne() {
        Latest a = Robolectric.buildActivity(Latest.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.recycler_latest));
        assertEquals(store.videos().size(), rv.getAdapter().getItemCount());
        assertEquals("Sunset timelapse", text(item(rv, 0), R.id.txt_title)); // video 8, then 1
        item(rv, 1).findViewById(R.id.cardview).performClick();
        // Only the position travels in the intent; the shared Constant.VideoList holds video 1 at
        // index 1, matching the tapped tile, so the position points to the right entry.
        assertEquals(1, started(a, HomeSingalVideo.class).getIntExtra("position", -1));
        assertEquals("1", Constant.VideoList.get(1).getId());
    }
}
