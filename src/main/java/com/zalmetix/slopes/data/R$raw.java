/*
 * Holds three named int constants as compile-time values, with no instances allowed.
 */
package com.zalmetix.slopes.data;

public final class R$raw {
    public static final int firebase_common_keep = 0x7f130003;
    public static final int firebase_crashlytics_keep = 0x7f130004;
    public static final int keep_cronet_api = 0x7f130007;
    private R$raw() {}
}
