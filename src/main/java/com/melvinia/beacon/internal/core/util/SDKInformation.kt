package com.melvinia.beacon.internal.core.util

/** What the support SDK reports about itself (BeaconSDKInformation gives its version name). */
internal interface SDKInformation {
    fun versionName(): String
}
