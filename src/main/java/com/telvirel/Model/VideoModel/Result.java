/*
 * One video entry in a list reply, read by Gson, with every value held as a String, counts and
 * flags included. Unlike the search Video type, it has a setter for every field except is_comment
 * and sound_descripation, so code can build or change an entry after parsing. Those two keys exist
 * only in this type. A setter stores the given string as it is, and an absent key leaves its field
 * null.
 */
package com.telvirel.Model.VideoModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * avg_rating is text; parse it with Double.parseDouble only after checking it for null.
     */
    @SerializedName("avg_rating")
    private String mAvgRating;
    /**
     * c_date and m_date are stored as raw server text; nothing here turns them into dates.
     */
    @SerializedName("c_date")
    private String mCDate;
    @SerializedName("cat_id")
    private String mCatId;
    @SerializedName("category_name")
    private String mCategoryName;
    /**
     * The key is spelled "dowanload" as in the JSON; Gson matches the annotation string, so
     * editing it would leave the field null on every parse.
     */
    @SerializedName("dowanload")
    private String mDowanload;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("gif")
    private String mGif;
    @SerializedName("hashtag_id")
    private String mHashtagId;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    /**
     * is_comment has a getter but no setter, so it holds only the value the JSON gave.
     */
    @SerializedName("is_comment")
    private String mIsComment;
    /**
     * is_favorite, is_follow and is_like are raw string flags; compare their text, because no
     * boolean conversion is done.
     */
    @SerializedName("is_favorite")
    private String mIsFavorite;
    @SerializedName("is_follow")
    private String mIsFollow;
    @SerializedName("is_like")
    private String mIsLike;
    @SerializedName("m_date")
    private String mMDate;
    @SerializedName("profile_img")
    private String mProfileImg;
    /**
     * sound_descripation, like is_comment, is read-only after parsing and does not appear in the
     * search Video type.
     */
    @SerializedName("sound_descripation")
    private String mSoundDescripation;
    @SerializedName("sound_id")
    private String mSoundId;
    @SerializedName("sound_title")
    private String mSoundTitle;
    @SerializedName("sound_url")
    private String mSoundUrl;
    /**
     * This status is a String, unlike the int status in the wrapper replies, so compare it as
     * text.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("thumbnail_img")
    private String mThumbnailImg;
    /**
     * total_comment, total_dislike, total_like and total_share are counts kept as strings;
     * Integer.parseInt throws on null or non-numeric text.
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
     * The key is spelled "video_descripation" to match the JSON; the annotation text must not be
     * corrected on its own.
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

    /**
     * Each setter stores its argument without any check, so passing null clears the value and
     * later getter calls return null.
     */
    public void setAvgRating(String mAvgRating) {
        this.mAvgRating = mAvgRating;
    }

    public String getCDate() {
        return mCDate;
    }

    public void setCDate(String mCDate) {
        this.mCDate = mCDate;
    }

    public String getCatId() {
        return mCatId;
    }

    public void setCatId(String mCatId) {
        this.mCatId = mCatId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getDowanload() {
        return mDowanload;
    }

    public void setDowanload(String mDowanload) {
        this.mDowanload = mDowanload;
    }

    public void setFullname(String mFullname) {
        this.mFullname = mFullname;
    }

    public String getGif() {
        return mGif;
    }

    public void setGif(String mGif) {
        this.mGif = mGif;
    }

    public void setHashtagId(String mHashtagId) {
        this.mHashtagId = mHashtagId;
    }

    /**
     * The id is a String, so comparing entries by id needs equals rather than ==.
     */
    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public String getIs_comment() {
        return mIsComment;
    }

    public void setIsFavorite(String mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }

    /**
     * This accessor pair keeps the underscored names getIs_follow and setIs_follow, and callers
     * must use them as spelled.
     */
    public String getIs_follow() {
        return mIsFollow;
    }

    public void setIs_follow(String mIsFollow) {
        this.mIsFollow = mIsFollow;
    }

    public String getIsLike() {
        return mIsLike;
    }

    public void setIsLike(String mIsLike) {
        this.mIsLike = mIsLike;
    }

    public void setMDate(String mMDate) {
        this.mMDate = mMDate;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

    public void setProfileImg(String mProfileImg) {
        this.mProfileImg = mProfileImg;
    }

    public String getSoundDescripation() {
        return mSoundDescripation;
    }

    public String getSoundId() {
        return mSoundId;
    }

    public void setSoundId(String mSoundId) {
        this.mSoundId = mSoundId;
    }

    public String getSoundTitle() {
        return mSoundTitle;
    }

    public void setSoundTitle(String mSoundTitle) {
        this.mSoundTitle = mSoundTitle;
    }

    public String getSoundUrl() {
        return mSoundUrl;
    }

    public void setSoundUrl(String mSoundUrl) {
        this.mSoundUrl = mSoundUrl;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getThumbnailImg() {
        return mThumbnailImg;
    }

    public void setThumbnailImg(String mThumbnailImg) {
        this.mThumbnailImg = mThumbnailImg;
    }

    public String getTotalComment() {
        return mTotalComment;
    }

    public void setTotalComment(String mTotalComment) {
        this.mTotalComment = mTotalComment;
    }

    public void setTotalDislike(String mTotalDislike) {
        this.mTotalDislike = mTotalDislike;
    }

    public String getTotalLike() {
        return mTotalLike;
    }

    /**
     * The setter keeps any text it is given, so a new count such as "12" in place of "11" must be
     * formatted by the caller.
     */
    public void setTotalLike(String mTotalLike) {
        this.mTotalLike = mTotalLike;
    }

    public String getTotalShare() {
        return mTotalShare;
    }

    public void setTotalShare(String mTotalShare) {
        this.mTotalShare = mTotalShare;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getVideoDescripation() {
        return mVideoDescripation;
    }

    public void setVideoDescripation(String mVideoDescripation) {
        this.mVideoDescripation = mVideoDescripation;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String mVideoTitle) {
        this.mVideoTitle = mVideoTitle;
    }

    /**
     * video_url and thumbnail_img are stored as given; no URL checking happens in this type.
     */
    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getView() {
        return mView;
    }

    public void setView(String mView) {
        this.mView = mView;
    }

}
