package com.telvirel.Interface;

import android.view.View;

import com.telvirel.Model.VideoModel.Result;

/**
 * video is typed as a VideoModel Result, passed alongside the position and the View.
 */
public interface OnItemClickListener {
    public void onItemClick(int position, Result video, View view);

}
