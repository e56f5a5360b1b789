/*
 * Contract for reading and setting a boolean selected state.
 */
package com.draverio.clubcard.interfaces;

public interface Selectable {
    boolean isSelected();
    void setSelected(boolean selected);
}
