/*
 * Contract pairing a String item name with a String item value.
 */
package com.draverio.clubcard.interfaces;

public interface Item {
    String getItemName();

    String getItemValue();
}
