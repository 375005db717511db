/*
 * A final WebViewClient subclass with no overrides, so it keeps the base behavior.
 */
package com.melvinia.beacon.internal.presentation.webview;

import android.webkit.WebViewClient;

public final class BeaconWebViewClient extends WebViewClient {
}
