/*
 * Gson model for a reply whose "Response" object holds a "Messages" list; read through
 * getResponse().getMessages(), null-checking both levels when a key can be absent.
 */
package com.draverio.clubcard.models.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {
    @SerializedName("Response")
    private MessagesResult response;

    public MessagesResult getResponse() {
        return response;
    }

    public class MessagesResult {
        @SerializedName("Messages")
        private List<Message> messages;

        public List<Message> getMessages() {
            return messages;
        }
    }
}
