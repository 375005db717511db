package com.melvinia.common.network

/** What NetworkStateMonitor emits: whether the device has an internet connection. */
data class NetworkState(val isConnected: Boolean = false)
