/*
 * One sound item read by Gson from JSON: each field comes from the key in its @SerializedName, and
 * a key that is absent leaves the field null.
 */
package com.telvirel.Model.SoundModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    private String mId;
    @SerializedName("sound_url")
    private String mSoundUrl;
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

    public String getId() {
        return mId;
    }

    public String getSoundUrl() {
        return mSoundUrl;
    }

}
