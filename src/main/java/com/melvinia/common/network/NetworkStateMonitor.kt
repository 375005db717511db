package com.melvinia.common.network

import android.Manifest
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melvinia.common.permissions.PermissionsManager
import com.melvinia.common.utils.AndroidVersion
import com.melvinia.common.utils.HsLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private typealias Transport = Int

/**
 * This class monitors the device's network connectivity state.
 *
 * **Usage Example:**
 * ```kotlin
 * val monitor = NetworkStateMonitor(lifecycleOwner, connectivityManager, permissionsManager)
 * monitor.networkState
 *     .onEach { state -> /* do something with the state */ }
 *     .launchIn(lifecycleScope)
 * ```
 *
 * **Requirements:**
 * - The `ACCESS_NETWORK_STATE` permission must be granted to monitor network state changes.
 *
 * @property lifecycleOwner The lifecycle owner that this monitor will observe.
 * @property connectivityManager The system `ConnectivityManager` used to monitor network state.
 * @property permissionsManager The `PermissionsManager` used to check for required permissions.
 * @property wifiNetworkRequest The `NetworkRequest` for WiFi networks.
 * @property cellularNetworkRequest The `NetworkRequest` for cellular networks.
 */
class NetworkStateMonitor(
    private val lifecycleOwner: LifecycleOwner,
    private val connectivityManager: ConnectivityManager,
    private val permissionsManager: PermissionsManager,
    private val wifiNetworkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build(),
    private val cellularNetworkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build(),
) : DefaultLifecycleObserver {

    private val internalNetworkState = MutableStateFlow(NetworkState())

    /**
     * The current network state.
     *
     * Emits a new value whenever the device's network connectivity changes.
     */
    val networkState: StateFlow<NetworkState> = internalNetworkState.asStateFlow()

    /**
     * Seeded synchronously at construction so isConnected is meaningful before onStart runs; each
     * check logs and returns false without ACCESS_NETWORK_STATE.
     */
    private var isWifiConnected = isNetworkAvailable(transport = NetworkCapabilities.TRANSPORT_WIFI)
    private var isCellularConnected = isNetworkAvailable(transport = NetworkCapabilities.TRANSPORT_CELLULAR)

    /**
     * Each transport has its own callback so losing one network never clears the other transport's
     * flag.
     */
    private val wifiNetworkCallback = HsNetworkCallback {
        setWifiConnected(it)
    }
    private val cellularNetworkCallback = HsNetworkCallback {
        setCellularConnected(it)
    }

    init {
        // Adding the observer is launched on the lifecycle scope rather than called directly, so
        // registration is deferred until that scope dispatches and is skipped if the scope is
        // already cancelled.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.addObserver(this@NetworkStateMonitor)
        }
    }

    /**
     * Whether the device is currently connected to the internet:
     * `true` if the device is connected, `false` otherwise.
     */
    val isConnected: Boolean
        get() = isAnyNetworkAvailable()

    /**
     * The permission is rechecked on every callback, so a revoked permission reports disconnected
     * even if the system still signals availability.
     */
    private fun setWifiConnected(value: Boolean) {
        isWifiConnected = value && hasRequiredPermissions()
        HsLog.i("Wifi connected: $isWifiConnected")
        // Passes the fresh wifi value explicitly; cellular falls back to the current field, so the
        // emitted state is wifi OR cellular.
        emitNetworkState(isAnyNetworkAvailable(wifi = isWifiConnected))
    }

    private fun setCellularConnected(value: Boolean) {
        isCellularConnected = value && hasRequiredPermissions()
        HsLog.i("Cellular connected: $isCellularConnected")
        emitNetworkState(isAnyNetworkAvailable(cellular = isCellularConnected))
    }

    override fun onStart(owner: LifecycleOwner) {
        // Refreshes and emits the current state before registering callbacks so collectors get a
        // value at start; the callbacks then deliver onAvailable for already connected matching networks.
        isWifiConnected = isNetworkAvailable(transport = NetworkCapabilities.TRANSPORT_WIFI)
        isCellularConnected = isNetworkAvailable(transport = NetworkCapabilities.TRANSPORT_CELLULAR)
        wifiNetworkCallback.availableNetworks.clear()
        cellularNetworkCallback.availableNetworks.clear()
        emitNetworkState(isConnected)
        connectivityManager.registerNetworkCallback(wifiNetworkRequest, wifiNetworkCallback)
        connectivityManager.registerNetworkCallback(cellularNetworkRequest, cellularNetworkCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        unregisterNetworkCallback()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        unregisterNetworkCallback()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Unregistering a callback that was never registered or was already removed throws; onDestroy
     * follows onStop, so the second call is expected to fail and is swallowed. Because both calls
     * share one try, a failure on wifi also skips the cellular unregister.
     */
    private fun unregisterNetworkCallback() {
        try {
            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback)
            connectivityManager.unregisterNetworkCallback(cellularNetworkCallback)
        } catch (_: Exception) {
        }
    }

    private fun emitNetworkState(state: Boolean) {
        internalNetworkState.value = NetworkState(isConnected = state)
        logStatus(state)
    }

    private fun isNetworkAvailable(transport: Transport): Boolean {
        val availability = if (hasRequiredPermissions()) {
            // On Q and newer only the active (default) network is inspected, and it must also
            // report the INTERNET capability; older releases scan every network for a connected
            // one of the matching legacy type.
            if (AndroidVersion.Q.orGreater()) {
                connectivityManager.activeNetwork
                    ?.let(connectivityManager::getNetworkCapabilities)
                    ?.let { networkCapabilities ->
                        networkCapabilities.hasTransport(transport) &&
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                    ?: false
            } else {
                @Suppress("DEPRECATION")
                connectivityManager.allNetworks
                    .map(connectivityManager::getNetworkInfo)
                    .any { networkInfo ->
                        networkInfo != null &&
                            networkInfo.type == transport.toNetworkType() &&
                            networkInfo.isConnected
                    }
            }
        } else {
            false
        }
        HsLog.i("${transport.toTransportName()} available: $availability")
        return availability
    }

    private fun hasRequiredPermissions(): Boolean {
        val hasPermission = permissionsManager.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        if (!hasPermission) {
            HsLog.w(
                "Request permission \"ACCESS_NETWORK_STATE\" to access connectivity status!",
            )
        }
        return hasPermission
    }

    private fun logStatus(isConnected: Boolean) {
        val logMessage = if (isConnected) {
            "🛜✅ User has internet connection!"
        } else {
            "🛜❌ User is NOT connected to the internet!"
        }
        HsLog.i(logMessage)
    }

    @Suppress("DEPRECATION")
    private fun Int.toNetworkType(): Int {
        return when (this) {
            NetworkCapabilities.TRANSPORT_WIFI -> ConnectivityManager.TYPE_WIFI
            else -> ConnectivityManager.TYPE_MOBILE
        }
    }

    private fun Int.toTransportName(): String {
        return when (this) {
            NetworkCapabilities.TRANSPORT_WIFI -> "WiFi"
            else -> "Cellular"
        }
    }

    /**
     * Drives the same paths as the system callbacks; a null argument leaves that transport
     * unchanged, e.g. testNetworkChange(wifi = false) keeps cellular as is.
     */
    fun testNetworkChange(wifi: Boolean? = null, cellular: Boolean? = null) {
        wifi?.let { setWifiConnected(it) }
        cellular?.let { setCellularConnected(it) }
    }

    private fun isAnyNetworkAvailable(
        wifi: Boolean = isWifiConnected,
        cellular: Boolean = isCellularConnected,
    ): Boolean {
        return wifi || cellular
    }

    private class HsNetworkCallback(
        private val onAvailabilityChange: (Boolean) -> Unit,
    ) : ConnectivityManager.NetworkCallback() {

        val availableNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            onAvailabilityChange(true)
        }

        /**
         * onLost fires per network, so the transport is marked down only when no matching
         * network remains available.
         */
        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            onAvailabilityChange(availableNetworks.isNotEmpty())
        }
    }
}
