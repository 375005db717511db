/*
 * Exposes one named int constant, version, through a non-instantiable class.
 */
package com.mikepenz.aboutlibraries;

public final class R$string {
    public static final int version = 2132019576;

    private R$string() {
    }
}
