package app.util7

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.A_2
import h3.ConnectivityCallback

class NetworkMonitor(val application: Application) : androidx.lifecycle.f {

    val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Starts as disconnected with no network until the callback reports otherwise.
     */
    val connectionState = pb.b_2.j(
        NetworkInfo(false, null)
    )

    val networkCallback = ConnectivityCallback(1, this)

    override fun l(owner: A_2) {
        val hasPermission =
            S.a_2.a(
                application,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        // Without ACCESS_NETWORK_STATE no callback is registered and the state stays at its
        // initial value.
        if (hasPermission) {
            // Only networks offering internet capability are reported.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(
                networkRequest,
                networkCallback
            )
        }
    }

    override fun onDestroy(owner: A_2) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
