/*
 * One video hit in search results, read by Gson from a flat JSON object. Every field is a String,
 * counts and flags included, so callers must compare or parse the values themselves, and absent
 * keys leave null. The class has no setters, so an object keeps its parsed values. Its keys match
 * the VideoModel Result entry, except that it lacks is_comment and sound_descripation.
 */
package com.telvirel.Model.SearchModel;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("avg_rating")
    private String mAvgRating;
    /**
     * c_date and m_date are kept as the server's text; nothing here parses them into dates.
     */
    @SerializedName("c_date")
    private String mCDate;
    @SerializedName("cat_id")
    private String mCatId;
    @SerializedName("category_name")
    private String mCategoryName;
    /**
     * The key is spelled "dowanload" to match the JSON; Gson matches the annotation string, not
     * the field name.
     */
    @SerializedName("dowanload")
    private String mDowanload;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("gif")
    private String mGif;
    @SerializedName("hashtag_id")
    private String mHashtagId;
    /**
     * The id is a String, so code that compares entries by id must use equals rather than ==.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    /**
     * The is_favorite, is_like and is_follow flags are raw strings; no boolean conversion is done
     * here.
     */
    @SerializedName("is_favorite")
    private String mIsFavorite;
    @SerializedName("is_like")
    private String mIsLike;
    @SerializedName("is_follow")
    private String mIsFollow;
    @SerializedName("m_date")
    private String mMDate;
    @SerializedName("profile_img")
    private String mProfileImg;
    @SerializedName("sound_id")
    private String mSoundId;
    @SerializedName("sound_url")
    private String mSoundUrl;
    @SerializedName("sound_title")
    private String mSoundTitle;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("thumbnail_img")
    private String mThumbnailImg;
    /**
     * The counts arrive as strings, and Integer.parseInt throws on null or non-numeric text, so
     * check a value before parsing it.
     */
    @SerializedName("total_comment")
    private String mTotalComment;
    @SerializedName("total_dislike")
    private String mTotalDislike;
    @SerializedName("total_like")
    private String mTotalLike;
    @SerializedName("total_share")
    private String mTotalShare;
    @SerializedName("type")
    private String mType;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("username")
    private String mUsername;
    /**
     * The key is spelled "video_descripation" as in the JSON; if the annotation text were changed,
     * the field would stay null.
     */
    @SerializedName("video_descripation")
    private String mVideoDescripation;
    @SerializedName("video_duration")
    private String mVideoDuration;
    @SerializedName("video_title")
    private String mVideoTitle;
    @SerializedName("video_url")
    private String mVideoUrl;
    @SerializedName("view")
    private String mView;

    public String getAvgRating() {
        return mAvgRating;
    }

    public String getCDate() {
        return mCDate;
    }

    public String getCatId() {
        return mCatId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getDowanload() {
        return mDowanload;
    }

    public String getFullname() {
        return mFullname;
    }

    public String getGif() {
        return mGif;
    }

    public String getHashtagId() {
        return mHashtagId;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getIsFavorite() {
        return mIsFavorite;
    }

    public String getIsFollow() {
        return mIsFollow;
    }

    public String getMDate() {
        return mMDate;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

    public String getSoundId() {
        return mSoundId;
    }

    public String getSoundUrl() {
        return mSoundUrl;
    }

    public String getStatus() {
        return mStatus;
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

    public String getTotalShare() {
        return mTotalShare;
    }

    public String getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getVideoDescripation() {
        return mVideoDescripation;
    }

    public String getVideoDuration() {
        return mVideoDuration;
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

    public String getIsLike() {
        return mIsLike;
    }

    public String getSoundTitle() {
        return mSoundTitle;
    }

    public String getUsername() {
        return mUsername;
    }
}
