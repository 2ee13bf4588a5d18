/*
 * Gson target listing downloaded video entries under "result"; no status field is read.
 */
package com.telvirel.Model.MyDownloadModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDownloadModel {

    @SerializedName("result")
    private List<Result> mResult;

    public List<Result> getResult() {
        return mResult;
    }

}
