package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

public class MyFavoriteTest extends AppTestBase {

    @Test
    public void showsFavouriteVideosAndOpensOne() {
        signIn("1");
        MyFavorite activity = Robolectric.buildActivity(MyFavorite.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_fav);
        waitUntil(() -> grid.getAdapter() != null);

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<Store.Video> videos = store.favourites("1");
        assertEquals(videos.size(), grid.getAdapter().getItemCount());
        View item = laidOut(grid).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(videos.get(0).video_title, text(item, R.id.txt_title));
        item.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(videos.get(0).id, next.getStringExtra("id"));
    }

    @Test
    public void noFavouritesSaysSo() {
        signIn("2");
        MyFavorite activity = Robolectric.buildActivity(MyFavorite.class).setup().get();
        TextView none = activity.findViewById(R.id.txt_no_record);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("You have not My Favorite any video yet", none.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_fav).getVisibility());
    }

    @Test
    public void signedOutOpensLogin() {
        MyFavorite activity = Robolectric.buildActivity(MyFavorite.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
