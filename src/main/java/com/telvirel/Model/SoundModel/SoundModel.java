/*
 * Gson reads the "result" array into SoundModel Result items and "status" into an int, which stays
 * 0 when absent.
 */
package com.telvirel.Model.SoundModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundModel {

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
