package com.telvirel.Interface;

import android.view.View;

import com.telvirel.Model.VideoModel.Result;

/**
 * countryModel is typed as a VideoModel Result, passed alongside the position and the View.
 */
public interface OnItemClickListener {
    public void onItemClick(int position, Result countryModel, View view);

}
