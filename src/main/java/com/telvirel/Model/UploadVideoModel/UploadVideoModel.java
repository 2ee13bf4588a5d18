package com.telvirel.Model.UploadVideoModel;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class UploadVideoModel {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private JsonElement mResult;
    @SerializedName("status")
    private int mStatus;

    public String getMessage() {
        return mMessage;
    }

    public JsonElement getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
