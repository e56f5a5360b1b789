/*
 * Generic single-method callback handing over one model of type T.
 */
package com.draverio.clubcard.interfaces;

public interface Listener<T> {
    void onDone(T model);
}
