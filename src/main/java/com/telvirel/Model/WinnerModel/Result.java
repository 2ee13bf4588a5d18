/*
 * Holds the two winner lists of a winner response. Gson maps the "first_winner" and
 * "second_winner" arrays to FirstWinner and SecondWinner lists.
 */
package com.telvirel.Model.WinnerModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("first_winner")
    private List<FirstWinner> mFirstWinner;
    @SerializedName("second_winner")
    private List<SecondWinner> mSecondWinner;

    /**
     * Gson leaves this null when the key is missing from the JSON.
     */
    public List<FirstWinner> getFirstWinner() {
        return mFirstWinner;
    }

    public List<SecondWinner> getSecondWinner() {
        return mSecondWinner;
    }

}
