package com.telvirel.Adapter;

import android.content.Context;

import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.MyFavoriteModel.Result;

import java.util.List;

/** The user's favourite videos, shown as DownloadAdapter shows the downloaded ones. */
public class MyFavoriteAdapter extends DownloadAdapter {

    public MyFavoriteAdapter(Context mcontext, List<Result> favoriteList, ShareAll shareAll) {
        super(mcontext, favoriteList, shareAll);
    }
}
