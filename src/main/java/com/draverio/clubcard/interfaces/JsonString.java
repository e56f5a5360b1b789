package com.draverio.clubcard.interfaces;

import com.google.gson.Gson;

/**
 * Interface for automatic JSON conversion of elements
 */
public interface JsonString {
    /**
     * Gson implementation
     * Converts class to json string
     * @return json string
     */
    default String toJson() {
        // Gson uses the runtime class, so fields of implementing classes are included.
        return new Gson().toJson(this);
    }
}
