/*
 * Contract exposing a String name text through one getter method.
 */
package com.draverio.clubcard.interfaces;

public interface HasName {
    String getNameText();
}
