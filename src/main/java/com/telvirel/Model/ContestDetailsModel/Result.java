/*
 * Plain data holder that Gson fills from a JSON object: each private field is bound to one
 * snake_case key through @SerializedName, and the getters and setters only read or replace that
 * field. Every field is a String, so ids, dates, prices and flags arrive as text and any parsing
 * is left to the caller. Keys absent from the JSON leave their field null, and nothing here checks
 * values or imposes any order on calls.
 */
package com.telvirel.Model.ContestDetailsModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * Gson matches keys by exact, case-sensitive name, so the field name is free to differ;
     * changing a key string here changes which JSON entry fills the field.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    /**
     * Dates are kept as raw text in whatever format the JSON carries; compare them only after
     * parsing, since string order matches time order only for fixed-width formats such as
     * yyyy-MM-dd HH:mm:ss.
     */
    @SerializedName("end_date")
    private String mEndDate;
    @SerializedName("end_voting_date")
    private String mEndVotingDate;
    @SerializedName("hastag_id")
    private String mHastagId;
    @SerializedName("hastag_name")
    private String mHastagName;
    @SerializedName("id")
    private String mId;
    /**
     * This is a String rather than a boolean because Gson's String adapter also accepts JSON
     * numbers and booleans and turns them into text such as "1" or "true", so callers must compare
     * it as text.
     */
    @SerializedName("is_video_show")
    private String mIsVideoShow;
    @SerializedName("name")
    private String mName;
    /**
     * Prices stay strings too: a JSON number like 100 is read as "100", and arithmetic needs an
     * explicit parse, which throws on null, empty or non-numeric text.
     */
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
    @SerializedName("video_for_all")
    private String mVideoForAll;

    /**
     * Returns null when the created_at key was missing or null in the JSON.
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getEndVotingDate() {
        return mEndVotingDate;
    }

    public void setEndVotingDate(String endVotingDate) {
        mEndVotingDate = endVotingDate;
    }

    public String getHastagId() {
        return mHastagId;
    }

    public void setHastagId(String hastagId) {
        mHastagId = hastagId;
    }

    public String getHastagName() {
        return mHastagName;
    }

    public void setHastagName(String hastagName) {
        mHastagName = hastagName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsVideoShow() {
        return mIsVideoShow;
    }

    public void setIsVideoShow(String isVideoShow) {
        mIsVideoShow = isVideoShow;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPrice1() {
        return mPrice1;
    }

    public void setPrice1(String price1) {
        mPrice1 = price1;
    }

    public String getPrice2() {
        return mPrice2;
    }

    public void setPrice2(String price2) {
        mPrice2 = price2;
    }

    public String getPrice3() {
        return mPrice3;
    }

    public void setPrice3(String price3) {
        mPrice3 = price3;
    }

    public String getRules() {
        return mRules;
    }

    public void setRules(String rules) {
        mRules = rules;
    }

    public String getSoundId() {
        return mSoundId;
    }

    public void setSoundId(String soundId) {
        mSoundId = soundId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Like every getter here, returns null when the key was absent from the JSON.
     */
    public String getVideoForAll() {
        return mVideoForAll;
    }

    public void setVideoForAll(String videoForAll) {
        mVideoForAll = videoForAll;
    }

}
