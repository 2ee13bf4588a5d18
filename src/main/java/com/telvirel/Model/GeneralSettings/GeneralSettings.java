/*
 * Gson target for settings; its entries reuse SettingModel's Result, so a key change there also
 * changes this reply; it also has an int status.
 */
package com.telvirel.Model.GeneralSettings;

import com.google.gson.annotations.SerializedName;
import com.telvirel.Model.SettingModel.Result;

import java.util.List;

public class GeneralSettings {

    @SerializedName("result")
    private List<Result> mResult;
    @SerializedName("status")
    private int mStatus;

    public List<Result> getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }
}
