package com.telvirel.Utility;

import android.content.SharedPreferences;

import com.telvirel.Model.VideoModel.Result;

import java.util.List;

/**
 * State shared between screens through static fields.
 */
public class Constant {

    // Selected Home feed tab: 0 for you, 1 following, 2 related.
    public static int is_follow_related = 0;
    public static SharedPreferences sharedPreferences;
    // The list the single-video screen pages through.
    public static List<Result> VideoList;
    public static String Selected_contest_id = "";
    public static List<com.telvirel.Model.ContestModel.Result> mContestList;
}
