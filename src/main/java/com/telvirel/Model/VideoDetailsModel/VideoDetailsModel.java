/*
 * Gson target whose "result" is a single video object rather than a list, with an int status that
 * is 0 when absent.
 */
package com.telvirel.Model.VideoDetailsModel;

import com.google.gson.annotations.SerializedName;

public class VideoDetailsModel {

    @SerializedName("result")
    private Result mResult;
    @SerializedName("status")
    private int mStatus;

    public Result getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
