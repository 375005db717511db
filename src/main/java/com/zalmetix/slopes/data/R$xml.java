/*
 * Holds a single named int constant; the private constructor blocks instantiation.
 */
package com.zalmetix.slopes.data;

public final class R$xml {
    public static final int image_share_filepaths = 0x7f170004;
    private R$xml() {}
}
