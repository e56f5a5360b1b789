/*
 * Pairs a ProductType string with two long counts read from NumberOfPurchases and
 * NumberOfYearlyLimit. Nothing here compares the two counts or enforces the limit.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

public class UserYearlyPurchaseLimit{
    @SerializedName("ProductType")
    private String productType;
    /**
     * Both counts are long and default to 0 when their keys are absent.
     */
    @SerializedName("NumberOfPurchases")
    private long numberOfPurchases;
    @SerializedName("NumberOfYearlyLimit")
    private long numberOfYearlyLimit;

    public String getProductType() {
        return productType;
    }

    /**
     * Each setter returns this, so a whole limit entry can be built in one chained expression.
     */
    public UserYearlyPurchaseLimit setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public long getNumberOfPurchases() {
        return numberOfPurchases;
    }

    public UserYearlyPurchaseLimit setNumberOfPurchases(long numberOfPurchases) {
        this.numberOfPurchases = numberOfPurchases;
        return this;
    }

    public long getNumberOfYearlyLimit() {
        return numberOfYearlyLimit;
    }

    public UserYearlyPurchaseLimit setNumberOfYearlyLimit(long numberOfYearlyLimit) {
        this.numberOfYearlyLimit = numberOfYearlyLimit;
        return this;
    }
}
