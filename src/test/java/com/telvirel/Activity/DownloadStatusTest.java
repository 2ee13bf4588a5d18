/*
 * Runs the shared saved-videos checks against DownloadStatus, with a user's download list in the
 * store as the expected contents.
 */
package com.telvirel.Activity;

import com.telvirel.R;
import com.telvirel.server.Store;

import java.util.List;

public class DownloadStatusTest extends SavedVideosTestBase {

    public DownloadStatusTest() {
        super(DownloadStatus.class, R.id.recycler_download, "You have not download any video yet");
    }

    @Override
    List<Store.Video> saved(String userId) {
        return store.downloads(userId);
    }
}
