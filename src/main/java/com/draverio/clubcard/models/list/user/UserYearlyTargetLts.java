package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

/**
 * A yearly litre target of one product type and the litres reached so far.
 */
public class UserYearlyTargetLts {
    @SerializedName("ProductType")
    private String productType;
    @SerializedName("TargetLt")
    private long targetLt;
    @SerializedName("RealizedLt")
    private long realizedLt;

    public String getProductType() {
        return productType;
    }

    public long getTargetLt() {
        return targetLt;
    }

    public long getRealizedLt() {
        return realizedLt;
    }
}
