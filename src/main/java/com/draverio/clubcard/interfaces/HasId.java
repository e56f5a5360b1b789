/*
 * Contract exposing an int identity through a single getter method.
 */
package com.draverio.clubcard.interfaces;

public interface HasId {
    int getIdentity();
}
