/*
 * Holds one generated style resource id; the private constructor blocks instances.
 */
package com.google.android.play.corecommon;

public final class R$style {

    public static final int Theme_PlayCore_Transparent = 2132083587;

    private R$style() {
    }
}
