/*
 * Tracks internet connectivity for the application. l registers networkCallback for networks with
 * the internet capability, and onDestroy unregisters it. status maps each connectionState value,
 * which starts as disconnected with no network, to its connected flag.
 */
package app.util7

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import h3.ConnectivityCallback

class NetworkMonitor(val application: Application) : androidx.lifecycle.f {

    val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val connectionState = pb.b_2.j(
        NetworkInfo(false, null)
    )

    /** Whether a network with internet is connected, on each change of [connectionState]. */
    val status: io.reactivex.Observable<Boolean> get() = connectionState.map { it.connected }

    /**
     * The same callback instance is registered in l and unregistered in onDestroy, so both calls
     * must use this one object.
     */
    val networkCallback = ConnectivityCallback(1, this)

    override fun l(owner: LifecycleOwner) {
        val hasPermission =
            ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        // Registration is skipped unless ACCESS_NETWORK_STATE is granted, because
        // registerNetworkCallback requires that permission.
        if (hasPermission) {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(
                networkRequest,
                networkCallback
            )
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
