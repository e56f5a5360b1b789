/*
 * Holds the fields of a user registration as a Gson-mapped object. Each field is bound to a
 * capitalized JSON key through @SerializedName, so the Java names can change but the annotation
 * strings must match the server's keys. Callers fill it through the setters; only setDateOfBirth
 * returns the instance for chaining. The nested ContractsStatus list carries contract consent
 * entries alongside the personal data.
 */
package com.draverio.clubcard.models.auth.register;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.models.list.contract.ContractsStatus;

import java.util.Date;
import java.util.List;

public class RegisterModel {
    /**
     * A numeric type code; as a primitive long it reads 0 when never set, not absent.
     */
    @SerializedName("UserTypeId")
    private long userTypeID;

    @SerializedName("Msisdn")
    private String msisdn;

    @SerializedName("Name")
    private String name;

    @SerializedName("Surname")
    private String surname;

    /**
     * Kept as a java.util.Date, so its JSON text depends on the Gson instance that writes it,
     * unlike TcVerifyRequest, which takes the date as a preformatted String.
     */
    @SerializedName("DateOfBirth")
    private Date dateOfBirth;

    @SerializedName("IdentityNumber")
    private String identityNumber;

    /**
     * Gender travels as a numeric code, not as text.
     */
    @SerializedName("Gender")
    private long gender;

    @SerializedName("DealerId")
    private long dealerID;

    @SerializedName("Address")
    private String address;

    @SerializedName("PostalCode")
    private String postalCode;

    /**
     * City and county are ids, not names, and both default to 0 when left unset.
     */
    @SerializedName("CityId")
    private long cityID;

    @SerializedName("CountyId")
    private long countyID;

    @SerializedName("Password")
    private String password;

    /**
     * The JSON key is "WhereHearUs" although the field ends in Id; its accessors are
     * getWhereHearUs and setWhereHearUs.
     */
    @SerializedName("WhereHearUs")
    private long WhereHearUsId;

    /**
     * One ContractsStatus entry per contract; null stays null because no empty list is created.
     */
    @SerializedName("ContractsStatus")
    private List<ContractsStatus> contractsStatus;

    public List<ContractsStatus> getContractsStatus() {
        return contractsStatus;
    }

    public void setContractsStatus(List<ContractsStatus> contractsStatus) {
        this.contractsStatus = contractsStatus;
    }

    public long getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(long userTypeId) {
        this.userTypeID = userTypeId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * The only setter here that returns this, so it can start or sit inside a call chain.
     */
    public RegisterModel setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public long getGender() {
        return gender;
    }

    public void setGender(long gender) {
        this.gender = gender;
    }

    public long getDealerID() {
        return dealerID;
    }

    public void setDealerID(long dealerId) {
        this.dealerID = dealerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityId) {
        this.cityID = cityId;
    }

    public long getCountyID() {
        return countyID;
    }

    public void setCountyID(long countyId) {
        this.countyID = countyId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getWhereHearUs() {
        return WhereHearUsId;
    }

    public void setWhereHearUs(long whereHearUsId) {
        WhereHearUsId = whereHearUsId;
    }
}
