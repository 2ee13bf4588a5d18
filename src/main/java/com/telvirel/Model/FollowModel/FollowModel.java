/*
 * Gson target for a follow list reply; its entries reuse UserModel's Result, so they parse the
 * same keys as a user profile.
 */
package com.telvirel.Model.FollowModel;

import com.google.gson.annotations.SerializedName;
import com.telvirel.Model.UserModel.Result;

import java.util.List;

public class FollowModel {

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
