/*
 * Gson model of one campaign whose fields are filled from the capitalised JSON keys. Callers only
 * read it: there are getters but no setters. The id is read by Gson but has no getter.
 */
package com.draverio.clubcard.models.list.campaign;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.JsonString;

/**
 * A campaign as listed and shown in detail; passed between screens as JSON.
 */
public class Campaign implements JsonString {
    @SerializedName("Id")
    private long id;

    @SerializedName("CampaignName")
    private String campaignName;

    /**
     * The start and end dates stay raw strings, so Gson's dd-MM-yyyy date format in Db does not
     * parse them.
     */
    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("EndDate")
    private String endDate;

    @SerializedName("CampaignPhotoURL")
    private String campaignPhotoURL;

    @SerializedName("Description")
    private String description;

    public String getCampaignName() {
        return campaignName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCampaignPhotoURL() {
        return campaignPhotoURL;
    }

    public String getDescription() {
        return description;
    }
}
