/*
 * Unwraps the reply to a gift order into a message and a point value. Both are read from the JSON
 * "Response" object, and point is parsed as a double.
 */
package com.draverio.clubcard.models.gift;

import com.google.gson.annotations.SerializedName;

public class GiftOrderResponse {

    @SerializedName("Response")
    GiftOrderResult response;

    public GiftOrderResult getResponse() {
        return response;
    }

    public class GiftOrderResult {

        @SerializedName("Message")
        private String message;

        /**
         * A double here, unlike the String point in CodeEntryResponse, so non-numeric text would
         * fail parsing.
         */
        @SerializedName("Point")
        private double point;

        public String getMessage() {
            return message;
        }

        public GiftOrderResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public double getPoint() {
            return point;
        }

        public GiftOrderResult setPoint(double point) {
            this.point = point;
            return this;
        }
    }
}
