/*
 * Unwraps the JSON "Response" object of a code entry into a result holding a message and a point
 * value.
 */
package com.draverio.clubcard.models.campaigns.codeEntry;

import com.google.gson.annotations.SerializedName;

public class CodeEntryResponse {

    @SerializedName("Response")
    private CodeEntryResult response;

    public CodeEntryResult getResponse() {
        return response;
    }

    public class CodeEntryResult {
        @SerializedName("Message")
        String message;

        /**
         * Point arrives as a String here, whereas GiftOrderResponse reads it as a double.
         */
        @SerializedName("Point")
        String point;

        public String getMessage() {
            return message;
        }

        public String getPoint() {
            return point;
        }
    }
}
