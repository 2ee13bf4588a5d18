package com.telvirel.Model.SoundModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("title")
    private String mTitle;

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getTitle() {
        return mTitle;
    }

}
