/*
 * Gson target for a comment list, with entries under "result" and an int status that stays 0 when
 * the key is absent.
 */
package com.telvirel.Model.CommentModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentModel {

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
