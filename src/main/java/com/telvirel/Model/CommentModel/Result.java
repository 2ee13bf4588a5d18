/*
 * One comment with the poster's full name and profile image, filled by Gson and read-only
 * afterwards; absent keys give null from the getters.
 */
package com.telvirel.Model.CommentModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("comment")
    private String mComment;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("profile_img")
    private String mProfileImg;

    public String getComment() {
        return mComment;
    }

    public String getFullname() {
        return mFullname;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

}
