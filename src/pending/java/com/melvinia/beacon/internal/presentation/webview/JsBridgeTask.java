/*
 * Defers a single-argument bridge action on a BeaconWebView as a Runnable. Kind selects which of
 * five static BeaconJsBridge methods run calls.
 */
package com.melvinia.beacon.internal.presentation.webview;

public final class JsBridgeTask implements Runnable {
    public final int kind;
    public final BeaconWebView webView;

    public JsBridgeTask(BeaconWebView beaconWebView, int i) {
        this.kind = i;
        this.webView = beaconWebView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BeaconWebView.BeaconJsBridge.g(this.webView);
                return;
            case 1:
                BeaconWebView.BeaconJsBridge.j(this.webView);
                return;
            case 2:
                BeaconWebView.BeaconJsBridge.l(this.webView);
                return;
            case 3:
                BeaconWebView.BeaconJsBridge.d(this.webView);
                return;
            // Kinds outside 0 to 3, including negatives, run k.
            default:
                BeaconWebView.BeaconJsBridge.k(this.webView);
                return;
        }
    }
}
