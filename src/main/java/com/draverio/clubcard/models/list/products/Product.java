/*
 * A product with a name, a photo string and four point values, filled from keys such as
 * ProductName and EndUserPointGold. Products sort by their gold-tier end-user points and expose
 * the product name through HasName. Each setter returns this for chaining.
 */
package com.draverio.clubcard.models.list.products;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;

public class Product implements Comparable<Product>, HasName, HasId {
    @SerializedName("ProductName")
    private String productName;




    /**
     * The four point fields are doubles, and each one is left at 0.0 when its key is absent.
     */
    @SerializedName("ClerkPoint")
    private double clerkPoint;
    @SerializedName("EndUserPointStandart")
    private double endUserPointStandart;
    @SerializedName("EndUserPointSilver")
    private double endUserPointSilver;
    @SerializedName("EndUserPointGold")
    private double endUserPointGold;
    /**
     * The photo is kept as the raw string from ProductPhoto; nothing here resolves or loads it.
     */
    @SerializedName("ProductPhoto")
    private String productPhoto;

    public String getProductPhoto() {
        return productPhoto;
    }

    public Product setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public Product setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public double getClerkPoint() {
        return clerkPoint;
    }

    public Product setClerkPoint(double clerkPoint) {
        this.clerkPoint = clerkPoint;
        return this;
    }

    public double getEndUserPointStandart() {
        return endUserPointStandart;
    }

    public Product setEndUserPointStandart(double endUserPointStandart) {
        this.endUserPointStandart = endUserPointStandart;
        return this;
    }

    public double getEndUserPointSilver() {
        return endUserPointSilver;
    }

    public Product setEndUserPointSilver(double endUserPointSilver) {
        this.endUserPointSilver = endUserPointSilver;
        return this;
    }

    public double getEndUserPointGold() {
        return endUserPointGold;
    }

    public Product setEndUserPointGold(double endUserPointGold) {
        this.endUserPointGold = endUserPointGold;
        return this;
    }

    /**
     * Truncates each gold value to int before comparing, so 12.9 and 12.1 both become 12 and
     * compare equal, and -0.5 becomes 0. Lower values sort first.
     */
    @Override
    public int compareTo(Product product) {
        return Integer.compare((int) endUserPointGold, (int) product.endUserPointGold);
    }

    @Override
    public String getNameText() {
        return getProductName();
    }

    /**
     * Returns 0 for every product, so all products report the same identity through HasId.
     */
    @Override
    public int getIdentity() {
        return 0;
    }
}
