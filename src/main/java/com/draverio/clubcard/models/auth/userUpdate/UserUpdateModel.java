/*
 * Carries the address, dealer and delivery data for a user update, mapped to JSON keys through
 * @SerializedName. It holds two parallel address blocks, the main one and a Delivery one, each
 * with its own postal code, city id and county id, and neither block is copied into the other.
 * Every setter returns this, so a request can be built in one chain. The id fields are primitive
 * longs, so any left unset remain 0 rather than absent.
 */
package com.draverio.clubcard.models.auth.userUpdate;

import com.google.gson.annotations.SerializedName;

public class UserUpdateModel {

    /**
     * Dealer selection is sent as an id; 0 means none was set.
     */
    @SerializedName("DealerId")
    private long dealerId;

    @SerializedName("Address")
    private String address;

    @SerializedName("PostalCode")
    private String postalCode;

    @SerializedName("CityId")
    private long cityId;

    @SerializedName("CountyId")
    private long countyId;

    /**
     * The delivery block is independent: changing address does not change deliveryAddress, so
     * callers wanting both equal must set both.
     */
    @SerializedName("DeliveryAddress")
    private String deliveryAddress;

    @SerializedName("DeliveryPostalCode")
    private String deliveryPostalCode;

    @SerializedName("DeliveryCityId")
    private long deliveryCityId;

    @SerializedName("DeliveryCountyId")
    private long deliveryCountyId;

    public long getDealerId() {
        return dealerId;
    }

    /**
     * Returns this so calls chain, for example new UserUpdateModel().setDealerId(3).setCityId(34).
     */
    public UserUpdateModel setDealerId(long dealerId) {
        this.dealerId = dealerId;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserUpdateModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public UserUpdateModel setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public long getCityId() {
        return cityId;
    }

    public UserUpdateModel setCityId(long cityId) {
        this.cityId = cityId;
        return this;
    }

    public long getCountyId() {
        return countyId;
    }

    public UserUpdateModel setCountyId(long countyId) {
        this.countyId = countyId;
        return this;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public UserUpdateModel setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    public String getDeliveryPostalCode() {
        return deliveryPostalCode;
    }

    public UserUpdateModel setDeliveryPostalCode(String deliveryPostalCode) {
        this.deliveryPostalCode = deliveryPostalCode;
        return this;
    }

    public long getDeliveryCityId() {
        return deliveryCityId;
    }

    public UserUpdateModel setDeliveryCityId(long deliveryCityId) {
        this.deliveryCityId = deliveryCityId;
        return this;
    }

    public long getDeliveryCountyId() {
        return deliveryCountyId;
    }

    public UserUpdateModel setDeliveryCountyId(long deliveryCountyId) {
        this.deliveryCountyId = deliveryCountyId;
        return this;
    }
}
