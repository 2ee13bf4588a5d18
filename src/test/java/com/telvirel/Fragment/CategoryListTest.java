/*
 * Opens the category tab from MainActivity and checks that the list has one row per category in
 * the test store. Tapping the second row must start VideoList with that category's id and name.
 * The test then renames the first category in the store and runs the refresh listener to see the
 * new name after the reload.
 */
package com.telvirel.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.VideoList;
import com.telvirel.BrowseTestBase;
import com.telvirel.R;

import org.junit.Test;

import java.lang.reflect.Field;

public class CategoryListTest extends BrowseTestBase {

    @Test
    public void categoriesOpenVideoListAndPullReloads() throws Exception {
        MainActivity a = startMain().get();
        a.findViewById(R.id.txt_category).performClick();
        waitUntil(() -> a.findViewById(R.id.recycler_category) != null);
        RecyclerView rv = list(a.findViewById(R.id.recycler_category));
        assertEquals(store.categories().size(), rv.getAdapter().getItemCount());
        // Row 1 is the store's second category, with id "2" and name "Dance".
        item(rv, 1).findViewById(R.id.ly_main).performClick();
        Intent next = started(a, VideoList.class);
        assertEquals("2", next.getStringExtra("Id"));
        assertEquals("Dance", next.getStringExtra("Name"));

        // The store is changed directly, so the new name can only appear if the refresh asks the
        // backend again.
        store.categories().get(0).category_name = "Comedy";
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        // A pull calls this when its spinner animation ends, which needs drawing; Robolectric draws nothing.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The wait also needs the spinner stopped, so it only passes once the reload has ended
        // refreshing and rebound row 0 with the new name.
        waitUntil(() -> !swipe.isRefreshing() && rv.findViewHolderForAdapterPosition(0) != null
                && text(item(rv, 0), R.id.title).equals("Comedy"));
    }
}
