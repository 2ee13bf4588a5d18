/*
 * Follows the browse path from the category list through one category's video list to the
 * single-video player. At each step it checks the extras passed on and the shared video list left
 * in Constant.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryListActivityTest extends BrowseTestBase {

    @Test
    public void categoryOpensVideoListWhoseVideoOpensPlayer() {
        CategoryListActivity a = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.recycler_category));
        assertEquals(store.categories().size(), rv.getAdapter().getItemCount());
        item(rv, 0).findViewById(R.id.ly_main).performClick();
        Intent next = started(a, VideoList.class);
        assertEquals("1", next.getStringExtra("Id"));

        // The intent captured from the first screen starts the second, so VideoList gets exactly
        // the extras CategoryListActivity sent.
        VideoList list = Robolectric.buildActivity(VideoList.class, next).setup().get();
        RecyclerView videos = list(list.findViewById(R.id.recycler_video));
        assertEquals("Funny", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(2, videos.getAdapter().getItemCount()); // videos 2 and 6
        item(videos, 1).findViewById(R.id.cardview).performClick();
        // Tapping the second card opens the player at position 1. Constant.VideoList must hold
        // video 6 at that index, because the player pages through that static list.
        assertEquals(1, started(list, HomeSingalVideo.class).getIntExtra("position", -1));
        assertEquals("6", Constant.VideoList.get(1).getId());
    }
}
