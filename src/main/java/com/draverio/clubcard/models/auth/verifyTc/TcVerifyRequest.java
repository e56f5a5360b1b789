/*
 * Holds the name, surname, birth date and identity number for an identity check, each mapped to a
 * capitalized JSON key. Every setter returns this, so the request is built in one chain. All four
 * values are plain Strings, so the caller decides their formatting.
 */
package com.draverio.clubcard.models.auth.verifyTc;

import com.google.gson.annotations.SerializedName;

public class TcVerifyRequest {

    @SerializedName("Name")
    private String name;

    @SerializedName("Surname")
    private String surname;

    /**
     * A String rather than a Date, so the caller must already have formatted it the way the server
     * expects.
     */
    @SerializedName("DateOfBirth")
    private String dateOfBirth;

    @SerializedName("IdentityNumber")
    private String identityNumber;

    public String getName() {
        return name;
    }

    public TcVerifyRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getSurname() {
        return surname;
    }

    public TcVerifyRequest setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public TcVerifyRequest setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    /**
     * Like the other setters, it returns this so the chain can end with the identity number.
     */
    public TcVerifyRequest setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
        return this;
    }
}
