/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.app.jioprime;

public final class Manifest {
    public static final class permission {
        // @formatter:off
        public static final java.lang.String C2D_MESSAGE = "com.app.jioprime.permission.C2D_MESSAGE";
        // @formatter:on
    }
}
