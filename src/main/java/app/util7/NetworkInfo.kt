/*
 * Connection flag with its Network, which is null when there is none; toString prints it under the
 * name Info.
 */
package app.util7

import android.net.Network

data class NetworkInfo(val connected: Boolean, val network: Network?) {
    override fun toString(): String = "Info(isConnected=$connected, network=$network)"
}
