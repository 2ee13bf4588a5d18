/*
 * Checks that NewArrival lists the six seed videos of the last seven days, newest first, and that
 * a row tap opens StatusDetails with that video's id, title and type.
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewArrivalTest extends BrowseTestBase {

    @Test
    public void showsNewArrivalsAndRowOpensStatusDetails() {
        NewArrival a = Robolectric.buildActivity(NewArrival.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.recycler_newarrival));
        assertEquals(6, rv.getAdapter().getItemCount()); // the seed videos of the last 7 days
        assertEquals("Sunset timelapse", text(item(rv, 0), R.id.txt_title));
        item(rv, 0).findViewById(R.id.card_view).performClick();
        // started checks that the next intent targets StatusDetails and returns it so its extras
        // can be read.
        Intent next = started(a, StatusDetails.class);
        assertEquals("8", next.getStringExtra("id"));
        assertEquals("Sunset timelapse", next.getStringExtra("video_title"));
        assertEquals(store.video("8").type, next.getStringExtra("video_type"));
    }
}
