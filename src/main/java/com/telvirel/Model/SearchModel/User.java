/*
 * One user hit in search results: full name, username, profile image, user id and total points,
 * all strings filled by Gson. The class has no setters, so the values stay as parsed. Its id key
 * is "user_id", not the "id" used by UserModel's Result.
 */
package com.telvirel.Model.SearchModel;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("profile_img")
    private String mProfileImg;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("total_points")
    private String mTotalPoints;

    public String getFullname() {
        return mFullname;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getTotalPoints() {
        return mTotalPoints;
    }

}
