/*
 * One category entry with id, name and image reference, all strings; a key missing from the JSON
 * leaves its field null.
 */
package com.telvirel.Model.CategoryModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("category_image")
    private String mCategoryImage;
    @SerializedName("category_name")
    private String mCategoryName;
    @SerializedName("id")
    private String mId;

    public String getCategoryImage() {
        return mCategoryImage;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getId() {
        return mId;
    }

}
