/*
 * Search payload split into matching users and matching videos; a missing "users" or "videos" key
 * leaves that list null.
 */
package com.telvirel.Model.SearchModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("users")
    private List<User> mUsers;
    @SerializedName("videos")
    private List<Video> mVideos;

    public List<User> getUsers() {
        return mUsers;
    }

    public List<Video> getVideos() {
        return mVideos;
    }

}
