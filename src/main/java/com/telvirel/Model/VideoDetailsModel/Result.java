/*
 * Details of one video as parsed by Gson: owner id, category, counts, rating, flags and media
 * links, all strings. The class has no setters and carries no id key.
 */
package com.telvirel.Model.VideoDetailsModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("avg_rating")
    private String mAvgRating;
    @SerializedName("cat_id")
    private String mCatId;
    /**
     * The key is spelled "dowanload" to match the JSON; Gson matches the annotation text, so
     * changing it would leave the field null.
     */
    @SerializedName("dowanload")
    private String mDowanload;
    @SerializedName("is_favorite")
    private String mIsFavorite;
    @SerializedName("profile_img")
    private String mProfileImg;
    @SerializedName("thumbnail_img")
    private String mThumbnailImg;
    /**
     * The counts are strings, and Integer.parseInt throws on null or non-numeric text, so check a
     * value before parsing it.
     */
    @SerializedName("total_comment")
    private String mTotalComment;
    @SerializedName("total_dislike")
    private String mTotalDislike;
    @SerializedName("total_like")
    private String mTotalLike;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("video_title")
    private String mVideoTitle;
    @SerializedName("video_url")
    private String mVideoUrl;
    @SerializedName("view")
    private String mView;

    public String getAvgRating() {
        return mAvgRating;
    }

    public String getCatId() {
        return mCatId;
    }

    public String getDowanload() {
        return mDowanload;
    }

    public String getIsFavorite() {
        return mIsFavorite;
    }

    /**
     * This getter is named getProfile_img, unlike getProfileImg in the other video types.
     */
    public String getProfile_img() {
        return mProfileImg;
    }

    public String getThumbnailImg() {
        return mThumbnailImg;
    }

    public String getTotalComment() {
        return mTotalComment;
    }

    public String getTotalDislike() {
        return mTotalDislike;
    }

    public String getTotalLike() {
        return mTotalLike;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getView() {
        return mView;
    }

}
