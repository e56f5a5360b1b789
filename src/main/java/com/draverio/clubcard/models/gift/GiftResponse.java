/*
 * Unwraps the JSON "Response" object into an inner result whose "Gifts" array becomes a list of
 * Gift.
 */
package com.draverio.clubcard.models.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftResponse {

    @SerializedName("Response")
    private GiftResult response;

    public GiftResult getResponse() {
        return response;
    }

    public class GiftResult {

        /**
         * A null list if "Gifts" is missing from the reply; Gson does not substitute an empty one.
         */
        @SerializedName("Gifts")
        private List<Gift> gifts;

        public List<Gift> getGifts() {
            return gifts;
        }

    }
}
