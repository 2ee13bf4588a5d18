/*
 * Gson target listing favourite video entries under "result"; no status field is read.
 */
package com.telvirel.Model.MyFavoriteModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyFavoriteModel {

    @SerializedName("result")
    private List<Result> mResult;

    public List<Result> getResult() {
        return mResult;
    }

}
