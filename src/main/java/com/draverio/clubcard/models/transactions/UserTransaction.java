/*
 * Gson model for one transaction record, implementing JsonString; each field is filled from the
 * JSON key in its SerializedName, so where a field sits among the methods has no effect on
 * mapping. Every setter returns this for chaining. Values stay as sent: the date remains a string,
 * names and statuses are text, and a key missing from the JSON leaves its field null or zero.
 */
package com.draverio.clubcard.models.transactions;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.JsonString;

public class UserTransaction implements JsonString {
    @SerializedName("ProductName")
    private String productName;

    @SerializedName("Code")
    private String code;

    @SerializedName("CampaignName")
    private String campaignName;

    @SerializedName("GiftName")
    private String giftName;

    @SerializedName("Description")
    private String description;

    @SerializedName("GiftValueToBenefit")
    private String giftValueToBenefit;

    @SerializedName("GiftOrderTypeStatusName")
    private String giftOrderTypeStatusName;

    /**
     * Held as an int while TransactionTypeId is a long, so this id cannot exceed the int range.
     */
    @SerializedName("GiftDeliverTypeId")
    private int giftDeliverTypeId;

    public int getGiftDeliverTypeId() {
        return giftDeliverTypeId;
    }

    public UserTransaction setGiftDeliverTypeId(int giftDeliverTypeId) {
        this.giftDeliverTypeId = giftDeliverTypeId;
        return this;
    }

    @SerializedName("GiftSKT")
    private String giftSKT;

    /**
     * Stored as a double, so fractional points from JSON are kept; the setter below takes a long,
     * so values set through it are whole, e.g. setPoint(12) stores 12.0.
     */
    @SerializedName("Point")
    private double point;

    public String getGiftSKT() {
        return giftSKT;
    }

    public UserTransaction setGiftSKT(String giftSKT) {
        this.giftSKT = giftSKT;
        return this;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public UserTransaction setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
        return this;
    }

    public long getTransactionTypeId() {
        return transactionTypeId;
    }

    public UserTransaction setTransactionTypeId(long transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
        return this;
    }

    public String getTransactionTypeName() {
        return transactionTypeName;
    }

    public UserTransaction setTransactionTypeName(String transactionTypeName) {
        this.transactionTypeName = transactionTypeName;
        return this;
    }

    /**
     * Kept as the raw string from the JSON; no parsing or format check happens here, so callers
     * that need a date must parse it themselves.
     */
    @SerializedName("TransactionDate")
    private String transactionDate;

    /**
     * Long id read from "TransactionTypeId"; 0 when the key is absent, so a sent 0 and a missing
     * key look the same.
     */
    @SerializedName("TransactionTypeId")
    private long transactionTypeId;

    @SerializedName("TransactionTypeName")
    private String transactionTypeName;

    public double getPoint() {
        return point;
    }

    /**
     * Widens the long argument into the double field, so fractional points can only come from
     * deserialization, not from this setter.
     */
    public UserTransaction setPoint(long points) {
        this.point = points;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public UserTransaction setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public UserTransaction setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UserTransaction setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public UserTransaction setCampaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public UserTransaction setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public String getGiftValueToBenefit() {
        return giftValueToBenefit;
    }

    public UserTransaction setGiftValueToBenefit(String giftValueToBenefit) {
        this.giftValueToBenefit = giftValueToBenefit;
        return this;
    }

    public String getGiftOrderTypeStatusName() {
        return giftOrderTypeStatusName;
    }

    public UserTransaction setGiftOrderTypeStatusName(String giftOrderTypeStatusName) {
        this.giftOrderTypeStatusName = giftOrderTypeStatusName;
        return this;
    }

    public String getCodeRejectionTypeName() {
        return codeRejectionTypeName;
    }

    public UserTransaction setCodeRejectionTypeName(String codeRejectionTypeName) {
        this.codeRejectionTypeName = codeRejectionTypeName;
        return this;
    }

    /**
     * Declared last but mapped like the others; null unless the JSON carries
     * "CodeRejectionTypeName".
     */
    @SerializedName("CodeRejectionTypeName")
    private String codeRejectionTypeName;


}
