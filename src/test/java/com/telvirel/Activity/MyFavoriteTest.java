/*
 * Runs the shared saved-videos checks against MyFavorite, with a user's favourites in the store as
 * the expected contents.
 */
package com.telvirel.Activity;

import com.telvirel.R;
import com.telvirel.server.Store;

import java.util.List;

public class MyFavoriteTest extends SavedVideosTestBase {

    public MyFavoriteTest() {
        super(MyFavorite.class, R.id.recycler_fav, "You have not My Favorite any video yet");
    }

    @Override
    List<Store.Video> saved(String userId) {
        return store.favourites(userId);
    }
}
