/*
 * Gson model for a user profile: each field is filled from the JSON key in its SerializedName,
 * whatever its place in the class, and missing keys leave references null and numbers at zero.
 * Most setters return this for chaining, but the ones for MYBNo, MYBNoStatusId, EmailAddress, the
 * dealer city and county ids, user type id and general status id return void, so a chain breaks at
 * them. isPhotoApproved is the one method that derives a value, comparing the photo status id with
 * Routes.PHOTO_APPROVED. A static Instance slot lets one User be shared.
 */
package com.draverio.clubcard.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.draverio.clubcard.tools.helper.Routes;

public class User {

    /**
     * Public and static, so one value is visible to every caller in the process; nothing in this
     * class assigns it, so it stays null until other code does.
     */
    public static User Instance ;
    /**
     * Kept as an int while UserPhotoStatusId and UserGeneralStatusId are long; a missing key reads
     * as 0.
     */
    @SerializedName("MYBNoStatusId")
    private int MYBNoStatusId;

    public int getMYBNoStatusId() {
        return MYBNoStatusId;
    }

    public void setMYBNoStatusId(int MYBNoStatusId) {
        this.MYBNoStatusId = MYBNoStatusId;
    }

    public String getMYBNo() {
        return MYBNo;
    }

    public void setMYBNo(String MYBNo) {
        this.MYBNo = MYBNo;
    }

    @SerializedName("MYBNo")
    private String MYBNo;
    /**
     * The field name starts with a capital, so the setter below can assign it without this.
     * because its parameter is the lower-case emailAddress.
     */
    @SerializedName("EmailAddress")
    private String EmailAddress;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    /**
     * getTags hands callers the same list object that is stored here, so changes they make to it
     * show in this User.
     */
    @SerializedName("Tags")
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public User setTags(List<Tag> tags) {
        this.tags = tags;
        return this;
    }

    /**
     * A double, and setPoint accepts a double too, so fractional balances pass through unchanged;
     * 0.0 when the key is missing.
     */
    @SerializedName("Point")
    private double point;

    public double getPoint() {
        return point;
    }

    public User setPoint(double point) {
        this.point = point;
        return this;
    }


    public int getUserTypeStatusId() {
        return userTypeStatusId;
    }

    public User setUserTypeStatusId(int userTypeStatusId) {
        this.userTypeStatusId = userTypeStatusId;
        return this;
    }

    @SerializedName("UserTypeStatusId")
    private int userTypeStatusId;

    public String getUserPhoto() {
        return userPhoto;
    }

    /**
     * True only when the long photo status id equals Routes.PHOTO_APPROVED after numeric
     * promotion; with no "UserPhotoStatusId" in the JSON the id is 0, so the result then depends
     * on whether that constant is 0.
     */
    public boolean isPhotoApproved() {
        return getUserPhotoStatusId() == Routes.PHOTO_APPROVED;
    }

    public User setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
        return this;
    }

    public long getUserPhotoStatusId() {
        return userPhotoStatusId;
    }

    public User setUserPhotoStatusId(long userPhotoStatusId) {
        this.userPhotoStatusId = userPhotoStatusId;
        return this;
    }

    /**
     * A long here, while UpdatePhotoResponse reports the same-named status as an int; copying that
     * value in via setUserPhotoStatusId widens it without loss.
     */
    @SerializedName("UserPhotoStatusId")
    private long userPhotoStatusId;
    /**
     * Text as sent under "UserPhoto"; this class does not interpret its content.
     */
    @SerializedName("UserPhoto")
    private String userPhoto;

    public String getUserType() {
        return userType;
    }

    public User setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getUserGeneralStatus() {
        return userGeneralStatus;
    }

    public User setUserGeneralStatus(String userGeneralStatus) {
        this.userGeneralStatus = userGeneralStatus;
        return this;
    }

    public String getUserTypeStatus() {
        return userTypeStatus;
    }

    public User setUserTypeStatus(String userTypeStatus) {
        this.userTypeStatus = userTypeStatus;
        return this;
    }

    /**
     * Text labels kept beside the numeric UserTypeId, UserGeneralStatusId and UserTypeStatusId
     * fields; each is filled from its own key, and nothing here checks that a label matches its
     * id.
     */
    @SerializedName("UserType")
    private String userType;
    @SerializedName("UserGeneralStatus")
    private String userGeneralStatus;
    @SerializedName("UserTypeStatus")
    private String userTypeStatus;

    @SerializedName("Msisdn")
    private String msisdn;
    @SerializedName("Name")
    private String name;
    @SerializedName("Surname")
    private String surname;
    /**
     * Kept as the JSON string with no parsing, so any date format check is up to the caller.
     */
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @SerializedName("IdentityNumber")
    private String identityNumber;
    /**
     * Numeric code read as a long; 0 both for a missing key and for a sent value of 0.
     */
    @SerializedName("Gender")
    private long gender;
    @SerializedName("DealerId")
    private long dealerId;
    /**
     * Home address fields; the delivery fields below are a separate set filled from their own
     * keys, so changing one set never updates the other.
     */
    @SerializedName("Address")
    private String address;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("CityId")
    private long cityId;
    @SerializedName("CountyId")
    private long countyId;
    @SerializedName("DealerCityId")
    private long dealerCityId;
    @SerializedName("DealerCountyId")
    private long dealerCountyId;
    @SerializedName("UserGeneralStatusId")
    private long userGeneralStatusId;
    @SerializedName("UserTypeId")
    private long userTypeId;
    @SerializedName("DeliveryAddress")
    private String deliveryAddress;
    @SerializedName("DeliveryPostalCode")
    private String deliveryPostalCode;
    @SerializedName("DeliveryCityId")
    private long deliveryCityId;
    @SerializedName("DeliveryCountyId")
    private long deliveryCountyId;
    /**
     * Separate from deliveryAddress and filled from its own key; getDeliveryAddressFull and
     * getFullDeliveryAddress return it.
     */
    @SerializedName("DeliveryAddressFull")
    private String deliveryAddressFull;

    public String getMsisdn() {
        return msisdn;
    }

    public User setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public String getName() {
        return name;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public String getSurname() {
        return surname;
    }

    public User setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public User setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public User setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
        return this;
    }

    public long getGender() {
        return gender;
    }

    public User setGender(long gender) {
        this.gender = gender;
        return this;
    }

    public long getDealerId() {
        return dealerId;
    }

    public User setDealerId(long dealerId) {
        this.dealerId = dealerId;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public User setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public User setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public long getCityId() {
        return cityId;
    }

    public User setCityId(long cityId) {
        this.cityId = cityId;
        return this;
    }

    public long getCountyId() {
        return countyId;
    }

    public User setCountyId(long countyId) {
        this.countyId = countyId;
        return this;
    }

    public long getDealerCityId() {
        return dealerCityId;
    }

    /**
     * Returns void, as do the setters for dealer county id, user type id and general status id, so
     * a fluent chain must stop before these calls.
     */
    public void setDealerCityId(long dealerCityId) {
        this.dealerCityId = dealerCityId;
    }

    public long getDealerCountyId() {
        return dealerCountyId;
    }

    public void setDealerCountyId(long dealerCountyId) {
        this.dealerCountyId = dealerCountyId;
    }

    public long getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(long userTypeId) {
        this.userTypeId = userTypeId;
    }

    public long getUserGeneralStatusId() {
        return userGeneralStatusId;
    }

    public void setUserGeneralStatusId(long userGeneralStatusId) {
        this.userGeneralStatusId = userGeneralStatusId;
    }

    /**
     * Returns deliveryAddress only, not deliveryAddressFull.
     */
    public String getDeliveryAddress() {
        return this.deliveryAddress;

    }

    public String getFullDeliveryAddress() {
        return this.deliveryAddressFull;
    }

    public User setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    public String getDeliveryPostalCode() {
        return deliveryPostalCode;
    }

    public User setDeliveryPostalCode(String deliveryPostalCode) {
        this.deliveryPostalCode = deliveryPostalCode;
        return this;
    }

    public long getDeliveryCityId() {
        return deliveryCityId;
    }

    public User setDeliveryCityId(long deliveryCityId) {
        this.deliveryCityId = deliveryCityId;
        return this;
    }

    public long getDeliveryCountyId() {
        return deliveryCountyId;
    }

    public User setDeliveryCountyId(long deliveryCountyId) {
        this.deliveryCountyId = deliveryCountyId;
        return this;
    }

    public String getDeliveryAddressFull() {
        return deliveryAddressFull;
    }

    public User setDeliveryAddressFull(String deliveryAddressFull) {
        this.deliveryAddressFull = deliveryAddressFull;
        return this;
    }
}
