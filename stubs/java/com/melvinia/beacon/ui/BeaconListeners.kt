// Stand-in for the support-chat SDK's open and close listeners (com.melvinia.beacon.ui; the SDK is
// not served): BeaconEventLifecycleHandler calls them when the first Beacon screen opens and when
// the last one closes.
package com.melvinia.beacon.ui

fun interface BeaconOnOpenedListener {
    fun onOpened()
}

fun interface BeaconOnClosedListener {
    fun onClosed()
}
