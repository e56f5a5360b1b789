package com.draverio.clubcard.models.gift;

import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Selectable;

/**
 * List item of "Id" and "Name", shown in spinners (toString) and in ListDialog rows.
 */
public class GiftCategory implements HasId, HasName, Selectable {
    private int Id;
    private String Name;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    public GiftCategory setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name;
    }

    public GiftCategory setName(String name) {
        Name = name;
        return this;
    }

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

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
