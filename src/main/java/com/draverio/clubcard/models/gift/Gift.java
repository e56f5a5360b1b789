/*
 * Describes one redeemable gift as parsed from JSON: id, name, category, delivery type, point
 * cost, photo URL and text blocks for terms, purchase info and features. Every setter returns this
 * for chaining. It also plugs into shared interfaces: Comparable orders gifts by point cost, and
 * HasId and HasName expose an int identity and a display name to generic code built on those
 * interfaces.
 */
package com.draverio.clubcard.models.gift;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.JsonString;

public class Gift implements JsonString, Comparable<Gift>, HasName, HasId {

    @SerializedName("Id")
    private long id;

    @SerializedName("Name")
    private String name;

    @SerializedName("CategoryId")
    private long categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    @SerializedName("DeliverTypeId")
    private long deliverTypeId;

    @SerializedName("DeliverTypeName")
    private String deliverTypeName;

    /**
     * A double, though compareTo only looks at its integer part.
     */
    @SerializedName("Point")
    private double point;

    @SerializedName("PhotoURL")
    private String photoURL;

    /**
     * Terms, buy-and-point info and features are free text strings taken as received.
     */
    @SerializedName("Terms")
    private String terms;

    @SerializedName("BuyAndPointInfo")
    private String buyAndPointInfo;

    @SerializedName("Features")
    private String features;

    public String getPhotoURL() {
        return photoURL;
    }

    public Gift setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
        return this;
    }

    public long getId() {
        return id;
    }

    public Gift setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Gift setName(String name) {
        this.name = name;
        return this;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public Gift setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Gift setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public long getDeliverTypeId() {
        return deliverTypeId;
    }

    public Gift setDeliverTypeId(long deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
        return this;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public Gift setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
        return this;
    }

    public double getPoint() {
        return point;
    }

    public Gift setPoint(double point) {
        this.point = point;
        return this;
    }

    public String getTerms() {
        return terms;
    }

    public Gift setTerms(String terms) {
        this.terms = terms;
        return this;
    }

    public String getBuyAndPointInfo() {
        return buyAndPointInfo;
    }

    public Gift setBuyAndPointInfo(String buyAndPointInfo) {
        this.buyAndPointInfo = buyAndPointInfo;
        return this;
    }

    public String getFeatures() {
        return features;
    }

    public Gift setFeatures(String features) {
        this.features = features;
        return this;
    }

    /**
     * Sorts ascending by point after truncating to int, so 99.9 and 99.1 compare as equal, while
     * 100.0 sorts after both.
     */
    @Override
    public int compareTo(Gift gift) {
        return Integer.compare((int) this.point, (int) gift.point);
    }

    /**
     * Narrows the long id to int, keeping only the low 32 bits; an id of 4294967301 (2^32 + 5)
     * comes out as 5.
     */
    @Override
    public int getIdentity() {
        return (int) this.getId();
    }

    /**
     * Supplies the plain name as the display text for HasName users.
     */
    @Override
    public String getNameText() {
        return this.getName();
    }
}
