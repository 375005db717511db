/*
 * Defers a BeaconWebView.BeaconJsBridge call that takes the web view and one string, so it can be
 * posted as a Runnable. Kind picks which of five static bridge methods run calls.
 */
package com.melvinia.beacon.internal.presentation.webview;

public final class JsBridgeStringTask implements Runnable {
    public final int kind;
    public final BeaconWebView webView;
    public final String payload;

    public JsBridgeStringTask(BeaconWebView beaconWebView, String str, int i) {
        this.kind = i;
        this.webView = beaconWebView;
        this.payload = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BeaconWebView.BeaconJsBridge.h(this.webView, this.payload);
                return;
            case 1:
                BeaconWebView.BeaconJsBridge.e(this.webView, this.payload);
                return;
            case 2:
                BeaconWebView.BeaconJsBridge.a(this.webView, this.payload);
                return;
            case 3:
                BeaconWebView.BeaconJsBridge.i(this.webView, this.payload);
                return;
            // Any kind outside 0 to 3, including negatives, runs f.
            default:
                BeaconWebView.BeaconJsBridge.f(this.webView, this.payload);
                return;
        }
    }

    /**
     * Takes the same values with the string and web view swapped. Both constructors store
     * identical state, so callers may use either order.
     */
    public JsBridgeStringTask(String str, BeaconWebView beaconWebView, int i) {
        this.kind = i;
        this.payload = str;
        this.webView = beaconWebView;
    }
}
