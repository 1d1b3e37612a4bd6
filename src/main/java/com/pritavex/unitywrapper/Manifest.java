/*
 * Exposes one permission-name string as a constant inside nested static final classes.
 */
package com.pritavex.unitywrapper;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.vg.newyorkcitycriminalcase3d.permission.C2D_MESSAGE";
    }
}
