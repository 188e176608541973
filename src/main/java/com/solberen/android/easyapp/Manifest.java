/*
 * Exposes the same two permission name strings as constants under the easyapp package.
 */
package com.solberen.android.easyapp;

public final class Manifest {
    public static final class permission {
        /**
         * These values carry the kingjohnny package prefix, not the easyapp one.
         */
        public static final java.lang.String C2D_MESSAGE = "com.solberen.android.apps.kingjohnny.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE = "com.solberen.android.apps.kingjohnny.permission.MAPS_RECEIVE";
    }
}
