/*
 * Ties a connectivity callback to a lifecycle owner. onCreate registers it for internet-capable
 * networks only when ACCESS_NETWORK_STATE is granted, and onDestroy unregisters it. The callback
 * tracks available networks and pushes an Info into the state subject on each change. Without the
 * permission nothing is registered, and state keeps its disconnected default.
 */
package app.util

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.BehaviorSubject

/**
 * Listens for network state changes and maintains a Subject containing the latest succinct state
 * about network status
 */
class NetworkStateObserver(private val application: Application) : DefaultLifecycleObserver {
    /**
     * Starts disconnected, so a new subscriber receives a value before any callback fires.
     */
    val state: BehaviorSubject<Info> = BehaviorSubject.createDefault(Info(false, null))

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var registered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Kept in insertion order, so after a loss the most recently added remaining network is
        // reported.
        private val availableNetworks = LinkedHashSet<Network>()

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            state.onNext(Info(true, network))
        }

        // The device is marked disconnected only once no tracked network remains available.
        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            val remaining = availableNetworks.lastOrNull()
            state.onNext(Info(remaining != null, remaining))
        }

        // Reports disconnected without clearing the tracked networks.
        override fun onUnavailable() {
            state.onNext(Info(false, null))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            // Set only after the register call returns, so a throwing call leaves the flag false.
            registered = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters only if onCreate registered the callback.
        if (registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            registered = false
        }
    }
}
