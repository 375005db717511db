/*
 * Exposes one shared instance, created when the class loads, through INSTANCE.
 */
package com.melvinia.beacon.internal.presentation.webview;

public final class BeaconWebViewDefaults {
    public static final BeaconWebViewDefaults INSTANCE = new BeaconWebViewDefaults();
}
