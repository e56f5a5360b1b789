/*
 * Name/value pair implementing Item: setName and setValue fill it fluently, and getItemName and
 * getItemValue return those fields unchanged, or null if never set.
 */
package com.draverio.clubcard.models.transactions;

import com.draverio.clubcard.interfaces.Item;

public class TransactionItem implements Item {
    private String name;
    private String value;

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public String getItemValue() {
        return value;
    }

    public TransactionItem setName(String name) {
        this.name = name;
        return this;
    }

    public TransactionItem setValue(String value) {
        this.value = value;
        return this;
    }
}
