/*
 * Gson reads a JSON response into this class: the "result" array becomes a list of Result and
 * "status" an int.
 */
package com.telvirel.Model.VideoModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoModel {

    @SerializedName("result")
    private List<Result> mResult;
    @SerializedName("status")
    private int mStatus;

    public List<Result> getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
