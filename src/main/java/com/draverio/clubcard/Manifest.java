package com.draverio.clubcard;

/**
 * Holds permission name strings declared under this package.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Used for permission to register devices for handling push messages from push server
         */
        public static final java.lang.String C2D_MESSAGE="com.draverio.clubcard.permission.C2D_MESSAGE";
    }
}
