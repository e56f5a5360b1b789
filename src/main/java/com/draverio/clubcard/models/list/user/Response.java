/*
 * Holds the WhereHearUssRe option list read from the WhereHearUssRes key. The field starts null
 * and stays null when that key is absent.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("WhereHearUssRes")
    @Expose
    private List<WhereHearUssRe> whereHearUssRes = null;

    public List<WhereHearUssRe> getWhereHearUssRes() {
        return whereHearUssRes;
    }

    public void setWhereHearUssRes(List<WhereHearUssRe> whereHearUssRes) {
        this.whereHearUssRes = whereHearUssRes;
    }

}
