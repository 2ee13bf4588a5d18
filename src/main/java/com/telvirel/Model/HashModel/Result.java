/*
 * Entry with a string id and name and an int video total; an absent count stays 0, and a
 * non-numeric one makes the Gson parse fail.
 */
package com.telvirel.Model.HashModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("total_video")
    private int mTotalVideo;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getTotalVideo() {
        return mTotalVideo;
    }

}
