package com.draverio.clubcard.models.list;

import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Selectable;

/**
 * List item of "Id" and "Name", shown in spinners (toString) and in ListDialog rows. The setters
 * return the subclass, so a new item can be built in one chain.
 */
public abstract class ListItem<T extends ListItem<T>> implements HasId, HasName, Selectable {
    private int Id;
    private String Name;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    @SuppressWarnings("unchecked")
    public T setId(int id) {
        Id = id;
        return (T) this;
    }

    public String getName() {
        return Name;
    }

    @SuppressWarnings("unchecked")
    public T setName(String name) {
        Name = name;
        return (T) this;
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
