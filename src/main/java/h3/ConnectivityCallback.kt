package h3

import android.net.ConnectivityManager
import android.net.Network
import app.util7.NetworkInfo
import app.util7.NetworkMonitor

/**
 * The network callback that NetworkMonitor registers (kind 1): it publishes each change of the
 * default internet network to the monitor's connection state.
 */
class ConnectivityCallback(@JvmField val kind: Int, @JvmField val owner: Any) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        (owner as NetworkMonitor).connectionState.onNext(NetworkInfo(true, network))
    }

    override fun onLost(network: Network) {
        (owner as NetworkMonitor).connectionState.onNext(NetworkInfo(false, null))
    }
}
