package com.telvirel.Model.TopUsersModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopUsersModel {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private List<Result> mResult;
    @SerializedName("status")
    private int mStatus;

    public String getMessage() {
        return mMessage;
    }

    public List<Result> getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
