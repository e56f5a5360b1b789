package com.draverio.clubcard.models.list.products;

import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Selectable;

/**
 * List item of "Id" and "Name", shown in spinners (toString) and in ListDialog rows.
 */
public class ProductCategory implements HasId, HasName, Selectable {
    private int Id;
    private String Name;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    public ProductCategory setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name;
    }

    public ProductCategory setName(String name) {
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
