/*
 * Checks that UsersListActivity lists every user in the store, puts user 3 first with a points
 * label of the store's points plus " PTS", and that the first card opens Profile with "3" in both
 * "Id" and "TO_Id".
 */
package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UsersListActivityTest extends BrowseTestBase {

    @Test
    public void showsTopUsersByPointsAndCardOpensProfile() {
        UsersListActivity a = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.recycler_userlist));
        assertEquals(store.users().size(), rv.getAdapter().getItemCount());
        // The first row is expected to be user 3.
        assertEquals("Chen Li", text(item(rv, 0), R.id.title));
        assertEquals(store.points("3") + " PTS", text(item(rv, 0), R.id.txt_mobile));
        item(rv, 0).findViewById(R.id.cardview).performClick();
        Intent next = started(a, Profile.class);
        assertEquals("3", next.getStringExtra("Id"));
        assertEquals("3", next.getStringExtra("TO_Id"));
    }
}
