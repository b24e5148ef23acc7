/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.velleren.deckofcardsworkout;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velleren.deckofcardsworkout.permission.C2D_MESSAGE";
    }
}
