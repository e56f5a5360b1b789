/*
 * Generic callback delivering a result of type T with a success flag.
 */
package com.draverio.clubcard.interfaces;

public interface ConditionListener<T> {
    void onDone(T response, boolean success);
}
