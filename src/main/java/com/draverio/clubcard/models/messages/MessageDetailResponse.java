/*
 * Gson model for a reply whose "Response" object holds a "MessageDetails" list of Message; a
 * missing key at either level leaves getResponse or getMessages returning null.
 */
package com.draverio.clubcard.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageDetailResponse {
    @SerializedName("Response")
    private MessagesDetailResult response;

    public MessagesDetailResult getResponse() {
        return response;
    }

    public class MessagesDetailResult {
        @SerializedName("MessageDetails")
        private List<Message> messages;

        public List<Message> getMessages() {
            return messages;
        }
    }
}
