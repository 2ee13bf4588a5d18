/*
 * Only the upload reply's "status"; Upload_Service needs 200 here besides HTTP 200.
 */
package com.telvirel.Model.UploadVideoModel;

import com.google.gson.annotations.SerializedName;

public class UploadVideoModel {

    @SerializedName("status")
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }
}
