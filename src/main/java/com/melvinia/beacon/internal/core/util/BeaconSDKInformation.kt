/*
 * Reports the SDK version name as a fixed string.
 */
package com.melvinia.beacon.internal.core.util

internal class BeaconSDKInformation : SDKInformation {
    override fun versionName() = "6.0.1"
}
