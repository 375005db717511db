package com.melvinia.beacon.internal.presentation.webview

import beacon.command.BeaconCommand

// Kind 0 matches pending init commands; any other kind matches nothing.
class BeaconCommandFilter(
    private val kind: Int,
) : (Any?) -> Boolean {
    /**
     * Kind 0 casts its argument, so it must only be applied to BeaconCommand elements.
     */
    override fun invoke(o: Any?): Boolean =
        when (this.kind) {
            0 -> BeaconWebView.isSdkLoadedCommand(o as BeaconCommand)
            else -> false
        }
}
