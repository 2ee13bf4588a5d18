/*
 * Gson fills one "first_winner" entry with the winner's full name and profile image, read from
 * "fullname" and "profile_img".
 */
package com.telvirel.Model.WinnerModel;

import com.google.gson.annotations.SerializedName;

public class FirstWinner {

    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("profile_img")
    private String mProfileImg;

    public String getFullname() {
        return mFullname;
    }

    public String getProfile_img() {
        return mProfileImg;
    }

}
