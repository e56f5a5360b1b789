package com.draverio.clubcard.models.transactions;

import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Selectable;

/**
 * List item of "Id" and "Name", shown in spinners (toString) and in ListDialog rows.
 */
public class TransactionType implements HasId, HasName, Selectable {
    private int Id;
    private String Name;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    public TransactionType setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name;
    }

    public TransactionType setName(String name) {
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
