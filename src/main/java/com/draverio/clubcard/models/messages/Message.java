/*
 * Gson model of one message in a thread, used both for received messages and for ones being sent.
 * The ids, date and the read and sender flags have only getters. Reply id, subject, text and photo
 * have setters that return this, so an outgoing message can be built in one chain. Fields left
 * unset keep Java defaults: 0 for the ids, false for the flags and null for the strings.
 */
package com.draverio.clubcard.models.messages;

import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.JsonString;

/**
 * A message of a thread (group). Received, MessagePhoto is an image URL; sent, it is the Base64
 * of the picked image. ReplyMessageId is 0 for a new thread.
 */
public class Message implements JsonString {
    @SerializedName("MessageId")
    private long messageId;

    /**
     * The group id ties the messages of one thread together.
     */
    @SerializedName("MessageGroupId")
    private long messageGroupId;

    @SerializedName("ReplyMessageId")
    private long replyMessageId;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Message")
    private String message;

    /**
     * With Db's Gson, which does not serialise nulls, a message sent without a photo leaves this
     * key out of the JSON.
     */
    @SerializedName("MessagePhoto")
    private String messagePhoto;

    /**
     * The date stays a raw string, so Gson's Date format does not apply to it.
     */
    @SerializedName("MessageDate")
    private String messageDate;

    /**
     * If these keys are absent from the JSON, both flags stay false.
     */
    @SerializedName("IsRead")
    private boolean read;

    @SerializedName("IsSender")
    private boolean sender;

    public long getMessageId() {
        return messageId;
    }

    public long getMessageGroupId() {
        return messageGroupId;
    }

    public Message setReplyMessageId(long replyMessageId) {
        this.replyMessageId = replyMessageId;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public Message setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Message setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessagePhoto() {
        return messagePhoto;
    }

    public Message setMessagePhoto(String messagePhoto) {
        this.messagePhoto = messagePhoto;
        return this;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSender() {
        return sender;
    }
}
