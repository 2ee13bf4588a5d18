/*
 * Gson target whose "result" is a single summary object rather than a list, together with a
 * message and an int status that defaults to 0.
 */
package com.telvirel.Model.RewardModel;

import com.google.gson.annotations.SerializedName;

public class RewardModel {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private Result mResult;
    @SerializedName("status")
    private int mStatus;

    public String getMessage() {
        return mMessage;
    }

    public Result getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
