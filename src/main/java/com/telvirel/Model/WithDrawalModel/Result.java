/*
 * One withdrawal record as Gson reads it: creation time, payment detail and total amount. Each is
 * kept as the string the server sends and is never parsed.
 */
package com.telvirel.Model.WithDrawalModel;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("payment_detail")
    private String mPaymentDetail;
    @SerializedName("total_amount")
    private String mTotalAmount;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getPaymentDetail() {
        return mPaymentDetail;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

}
