/*
 * Unwraps the JSON "Response" object into an inner result whose "GiftCategories" array becomes a
 * list of GiftCategory.
 */
package com.draverio.clubcard.models.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftCategoryResponse {

    @SerializedName("Response")
    GiftResult response;

    public GiftResult getResponse() {
        return response;
    }

    /**
     * A separate class from GiftResponse.GiftResult despite the same name; it holds categories,
     * not gifts.
     */
    public class GiftResult {

        @SerializedName("GiftCategories")
        private List<GiftCategory> giftCategories;

        public List<GiftCategory> getGiftCategories() {
            return giftCategories;
        }

    }
}
