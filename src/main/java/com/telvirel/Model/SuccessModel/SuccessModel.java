/*
 * A reply with only a "message" text and a "status" number, filled by Gson; an absent status reads
 * as 0.
 */
package com.telvirel.Model.SuccessModel;

import com.google.gson.annotations.SerializedName;

public class SuccessModel {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private int mStatus;

    public String getMessage() {
        return mMessage;
    }

    public int getStatus() {
        return mStatus;
    }

}
