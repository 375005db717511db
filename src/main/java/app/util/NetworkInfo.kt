/*
 * Pairs whether a network is connected with that network, if any.
 */
package app.util

import android.net.Network

data class Info(
    val isConnected: Boolean,
    val network: Network?
)
