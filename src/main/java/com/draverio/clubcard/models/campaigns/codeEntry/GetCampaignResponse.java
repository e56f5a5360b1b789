/*
 * Unwraps the JSON "Response" object directly into a single Campaign.
 */
package com.draverio.clubcard.models.campaigns.codeEntry;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.models.list.campaign.Campaign;

public class GetCampaignResponse {
    @SerializedName("Response")
    private Campaign response;

    public Campaign getResponse() {
        return response;
    }
}
