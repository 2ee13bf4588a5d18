/*
 * One points record with creation time, point amount and type, all kept as the raw strings the
 * server sends; nothing here parses them.
 */
package com.telvirel.Model.RewardModel;

import com.google.gson.annotations.SerializedName;

public class Point {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("point")
    private String mPoint;
    @SerializedName("type")
    private String mType;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getPoint() {
        return mPoint;
    }

    public String getType() {
        return mType;
    }

}
