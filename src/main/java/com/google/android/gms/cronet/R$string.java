/*
 * Holds one generated string resource ID constant; the private constructor prevents instantiation.
 */
package com.google.android.gms.cronet;

public final class R$string {
    public static final int CronetProviderClassName = 2132017152;

    private R$string() {
    }
}
