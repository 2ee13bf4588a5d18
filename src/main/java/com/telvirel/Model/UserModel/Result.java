/*
 * A user profile as parsed by Gson, with names, contact details, social links, counts and flags,
 * each held as a string. Follow lists, registration replies and user replies all parse into this
 * type, so a key change here affects all three. Only five fields have setters, so callers can
 * change the name, id, image, points and username after parsing; the other fields keep their
 * parsed values.
 */
package com.telvirel.Model.UserModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("biodata")
    private String mBiodata;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("facebook_url")
    private String mFacebookUrl;
    @SerializedName("firebase_id")
    private String mFirebaseId;
    @SerializedName("first_name")
    private String mFirstName;
    /**
     * follow, following, total_like and total_points come as strings; parse them before doing any
     * arithmetic, and expect null when a key is absent.
     */
    @SerializedName("follow")
    private String mFollow;
    @SerializedName("following")
    private String mFollowing;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("id")
    private String mId;
    @SerializedName("instagram_url")
    private String mInstagramUrl;
    /**
     * is_follow is a raw string flag; compare its text, because no boolean conversion is done.
     */
    @SerializedName("is_follow")
    private String mIsFollow;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("mobile_number")
    private String mMobileNumber;
    @SerializedName("profile_img")
    private String mProfileImg;
    @SerializedName("total_like")
    private String mTotalLike;
    @SerializedName("total_points")
    private String mTotalPoints;
    @SerializedName("twitter_url")
    private String mTwitterUrl;
    @SerializedName("username")
    private String mUsername;

    public String getBiodata() {
        return mBiodata;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Several getters keep underscored names such as getFacebook_url, and callers must use them
     * exactly as spelled.
     */
    public String getFacebook_url() {
        return mFacebookUrl;
    }

    public String getFirebase_id() {
        return mFirebaseId;
    }

    public String getFirst_name() {
        return mFirstName;
    }

    public String getFollow() {
        return mFollow;
    }

    public String getFollowing() {
        return mFollowing;
    }

    public String getFullname() {
        return mFullname;
    }

    /**
     * Each setter overwrites the parsed value without any check, and a null argument is stored as
     * it is.
     */
    public void setFullname(String mFullname) {
        this.mFullname = mFullname;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getInstagram_url() {
        return mInstagramUrl;
    }

    public String getIsFollow() {
        return mIsFollow;
    }

    public String getLast_name() {
        return mLastName;
    }

    public String getMobile_number() {
        return mMobileNumber;
    }

    public String getProfileImg() {
        return mProfileImg;
    }

    public void setProfileImg(String mProfileImg) {
        this.mProfileImg = mProfileImg;
    }

    public String getTotal_like() {
        return mTotalLike;
    }

    public String getTotalPoints() {
        return mTotalPoints;
    }

    public void setTotalPoints(String mTotalPoints) {
        this.mTotalPoints = mTotalPoints;
    }

    public String getTwitter_url() {
        return mTwitterUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

}
