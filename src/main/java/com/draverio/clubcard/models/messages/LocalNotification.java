/*
 * Mutable holder for one notification's id, numeric type, title, subtitle, message, date and url,
 * implementing JsonString. Each setter returns the same instance, so a caller can fill every field
 * in one chained expression and read them back through the getters. Unlike the Gson response
 * models beside it, no field carries a serialized name.
 */
package com.draverio.clubcard.models.messages;

import com.draverio.clubcard.interfaces.JsonString;

import java.util.Date;

public class LocalNotification implements JsonString {
    private int id;
    private String message;
    private String title;
    private String subTitle;
    private int type;
    /**
     * The setter stores the caller's java.util.Date by reference, so later changes to that object
     * show through getDate.
     */
    private Date date;
    private String url;

    public String getUrl() {
        return url;
    }

    public LocalNotification setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getType() {
        return type;
    }

    public LocalNotification setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LocalNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public LocalNotification setDate(Date date) {
        this.date = date;
        return this;
    }

    public Date getDate() {
        return date;
    }

    public LocalNotification setId(int id) {
        this.id = id;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LocalNotification setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public LocalNotification setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public int getId() {
        return id;
    }
}
