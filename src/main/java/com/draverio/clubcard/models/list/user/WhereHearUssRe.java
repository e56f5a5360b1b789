/*
 * One selectable option with a boxed Integer id and a name. It is exposed through HasId and
 * HasName and shown by its name through toString.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;

public class WhereHearUssRe  implements HasId, HasName {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public WhereHearUssRe setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public WhereHearUssRe setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString(){
        return  name;
    }

    /**
     * Unboxes id, so it throws NullPointerException when no id is set, for example when the Id key
     * was absent.
     */
    @Override
    public int getIdentity() {
        return getId();
    }

    @Override
    public String getNameText() {
        return getName();
    }
}
