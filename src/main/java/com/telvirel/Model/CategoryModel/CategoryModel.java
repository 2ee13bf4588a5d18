/*
 * Gson target whose "result" key lists category entries; it stays null when the key is absent.
 */
package com.telvirel.Model.CategoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    @SerializedName("result")
    private List<Result> mResult;

    public List<Result> getResult() {
        return mResult;
    }

}
