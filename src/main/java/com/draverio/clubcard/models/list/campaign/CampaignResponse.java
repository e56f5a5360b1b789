/*
 * Holds a campaign list payload: Gson fills the Response key into a CampaignResult, and that
 * object's Campaigns key becomes the campaign list, which callers reach through
 * getResponse().getCampaigns().
 */
package com.draverio.clubcard.models.list.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignResponse {
    @SerializedName("Response")
    private CampaignResult response;

    public CampaignResult getResponse() {
        return response;
    }

    public void setResponse(CampaignResult response) {
        this.response = response;
    }

    public class CampaignResult {
        @SerializedName("Campaigns")
        private List<Campaign> campaigns;

        public List<Campaign> getCampaigns() {
            return campaigns;
        }
    }
}
