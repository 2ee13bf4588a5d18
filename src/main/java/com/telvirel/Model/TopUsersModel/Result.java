/*
 * One user entry read by Gson: name under "fullname", id under "id" and picture under
 * "profile_img", all strings, null when absent.
 */
package com.telvirel.Model.TopUsersModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("id")
    private String mId;
    @SerializedName("profile_img")
    private String mProfileImg;

    public String getFullname() {
        return mFullname;
    }

    public String getId() {
        return mId;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

}
