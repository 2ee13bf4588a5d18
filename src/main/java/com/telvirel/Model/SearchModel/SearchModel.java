/*
 * Gson target for a search reply, holding one Result object with both lists and an int status.
 */
package com.telvirel.Model.SearchModel;

import com.google.gson.annotations.SerializedName;

public class SearchModel {

    @SerializedName("result")
    private Result mResult;
    @SerializedName("status")
    private int mStatus;

    public Result getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

}
