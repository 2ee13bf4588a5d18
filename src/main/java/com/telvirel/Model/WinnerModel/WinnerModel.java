/*
 * Top of a winner response: Gson maps its single "result" object to Result.
 */
package com.telvirel.Model.WinnerModel;

import com.google.gson.annotations.SerializedName;

public class WinnerModel {

    @SerializedName("result")
    private Result mResult;

    public Result getResult() {
        return mResult;
    }

}
