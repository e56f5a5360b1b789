/*
 * Empty marker interface declaring no methods; implementers gain only the type.
 */
package com.draverio.clubcard.interfaces;

public interface BackTwo {
}
