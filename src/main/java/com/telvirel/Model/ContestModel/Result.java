/*
 * Gson-populated data holder whose private String fields each map to one snake_case JSON key
 * through @SerializedName, covering ids, names, dates, prices, rules, media links and status
 * flags. Getters return the stored text unchanged and setters overwrite it with no checks, so
 * null, empty or malformed values pass straight through. Because every field is a String, numeric
 * or boolean JSON values are read as their text form, and any conversion happens in calling code.
 */
package com.telvirel.Model.ContestModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("end_date")
    private String mEndDate;
    @SerializedName("end_voting_date")
    private String mEndVotingDate;
    @SerializedName("hastag_id")
    private String mHastagId;
    @SerializedName("hastag_name")
    private String mHastagName;
    /**
     * The id stays a String, so compare it with equals rather than ==; a JSON number like 7 is
     * stored as "7".
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("is_video_show")
    private String mIsVideoShow;
    @SerializedName("name")
    private String mName;
    @SerializedName("price_1")
    private String mPrice1;
    @SerializedName("price_2")
    private String mPrice2;
    @SerializedName("price_3")
    private String mPrice3;
    @SerializedName("rules")
    private String mRules;
    @SerializedName("sound_id")
    private String mSoundId;
    @SerializedName("start_date")
    private String mStartDate;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("url")
    private String mUrl;
    /**
     * Like is_video_show and status, video_for_all is kept as text, and callers decide which
     * strings count as enabled.
     */
    @SerializedName("video_for_all")
    private String mVideoForAll;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * The parameter shadows the field, so this. is required; a bare mCreatedAt = mCreatedAt would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public String getEndVotingDate() {
        return mEndVotingDate;
    }

    public void setEndVotingDate(String mEndVotingDate) {
        this.mEndVotingDate = mEndVotingDate;
    }

    public String getHastagId() {
        return mHastagId;
    }

    public void setHastagId(String mHastagId) {
        this.mHastagId = mHastagId;
    }

    public String getHastagName() {
        return mHastagName;
    }

    public void setHastagName(String mHastagName) {
        this.mHastagName = mHastagName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getIsVideoShow() {
        return mIsVideoShow;
    }

    public void setIsVideoShow(String mIsVideoShow) {
        this.mIsVideoShow = mIsVideoShow;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPrice1() {
        return mPrice1;
    }

    public void setPrice1(String mPrice1) {
        this.mPrice1 = mPrice1;
    }

    public String getPrice2() {
        return mPrice2;
    }

    public void setPrice2(String mPrice2) {
        this.mPrice2 = mPrice2;
    }

    public String getPrice3() {
        return mPrice3;
    }

    public void setPrice3(String mPrice3) {
        this.mPrice3 = mPrice3;
    }

    public String getRules() {
        return mRules;
    }

    public void setRules(String mRules) {
        this.mRules = mRules;
    }

    public String getSoundId() {
        return mSoundId;
    }

    public void setSoundId(String mSoundId) {
        this.mSoundId = mSoundId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    /**
     * Status is returned exactly as received, with no mapping to named states.
     */
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String mThumbnail) {
        this.mThumbnail = mThumbnail;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getVideoForAll() {
        return mVideoForAll;
    }

    /**
     * The same shadowing applies to every setter here: this. selects the field over the parameter
     * of the same name.
     */
    public void setVideoForAll(String mVideoForAll) {
        this.mVideoForAll = mVideoForAll;
    }

}
