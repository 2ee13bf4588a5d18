package com.telvirel.Model.MyFavoriteModel;

/** A favourite video carries the same keys as a downloaded one. */
public class Result extends com.telvirel.Model.MyDownloadModel.Result {
}
