/*
 * Gson reads a withdrawal response into this class: the "result" array becomes Result records and
 * "status" an int.
 */
package com.telvirel.Model.WithDrawalModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithDrawalModel {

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
