/*
 * Gson model for a photo-update reply: "Response" holds a status id and a message, read through
 * getResponse() and its getters; an absent "Response" yields null, and an absent status id reads
 * as 0.
 */
package com.draverio.clubcard.models.user;

import com.google.gson.annotations.SerializedName;

public class UpdatePhotoResponse {
    @SerializedName("Response")
    private PhotoResponse response;

    public PhotoResponse getResponse() {
        return response;
    }

    public class PhotoResponse {
        @SerializedName("UserPhotoStatusId")
        int userPhotoStatusId;
        @SerializedName("Message")
        String message;

        public int getUserPhotoStatusId() {
            return userPhotoStatusId;
        }

        public String getMessage() {
            return message;
        }
    }
}
