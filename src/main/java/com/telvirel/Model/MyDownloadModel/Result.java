/*
 * Downloaded video entry with id, thumbnail and title strings. The fields are private, so the
 * favourites subclass reads them through these getters, and Gson fills them for that subclass too.
 */
package com.telvirel.Model.MyDownloadModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    private String mId;
    @SerializedName("thumbnail_img")
    private String mThumbnailImg;
    @SerializedName("video_title")
    private String mVideoTitle;

    public String getId() {
        return mId;
    }

    public String getThumbnailImg() {
        return mThumbnailImg;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

}
