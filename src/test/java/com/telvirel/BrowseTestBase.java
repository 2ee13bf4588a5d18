package com.telvirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** For the list screens' tests: wait for a list, read a laid-out item, the screen a tap started. */
public abstract class BrowseTestBase extends AppTestBase {

    protected RecyclerView list(RecyclerView rv) {
        waitUntil(() -> rv.getAdapter() != null);
        settle();
        return rv;
    }

    protected static View item(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static Intent started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
