/*
 * Gson fills one "second_winner" entry with contestant name, profile image and win number. All
 * three stay strings as received, including "win_no".
 */
package com.telvirel.Model.WinnerModel;

import com.google.gson.annotations.SerializedName;

public class SecondWinner {

    @SerializedName("contestant_name")
    private String mContestantName;
    @SerializedName("profile_img")
    private String mProfileImg;
    @SerializedName("win_no")
    private String mWinNo;

    public String getContestantName() {
        return mContestantName;
    }

    public String getProfile_img() {
        return mProfileImg;
    }

    public String getWinNo() {
        return mWinNo;
    }

}
