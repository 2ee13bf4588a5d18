/*
 * Points summary holding the total as a string and the list of Point records; either is null when
 * its key is absent.
 */
package com.telvirel.Model.RewardModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("points")
    private List<Point> mPoints;
    @SerializedName("total_points")
    private String mTotalPoints;

    public List<Point> getPoints() {
        return mPoints;
    }

    public String getTotalPoints() {
        return mTotalPoints;
    }

}
