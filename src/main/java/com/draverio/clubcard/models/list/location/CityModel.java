/*
 * A city entry with an integer id and a name, exposed both through plain getters and through the
 * HasId and HasName interfaces; its setters return this for chaining.
 */
package com.draverio.clubcard.models.list.location;

import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;

public class CityModel implements HasId, HasName {

    private int Id;
    private String Name;

    public String getName() {
        return Name;
    }

    public CityModel setId(int id) {
        Id = id;
        return this;
    }

    public CityModel setName(String name) {
        Name = name;
        return this;
    }

    public int getId() {
        return Id;
    }

    /**
     * Returns the name as display text, so the result is null when no name is set.
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int getIdentity() {
        return getId();
    }

    @Override
    public String getNameText() {
        return getName();
    }

}
