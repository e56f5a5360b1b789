/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.draverio.clubcard.interfaces;

public interface CloseComponent {
    void onClose();
}
