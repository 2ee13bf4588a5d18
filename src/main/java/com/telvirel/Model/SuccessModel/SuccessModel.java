package com.telvirel.Model.SuccessModel;

import com.google.gson.annotations.SerializedName;

public class SuccessModel {

    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

}
