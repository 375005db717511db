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
    // Every internet network that is up: losing one leaves the device connected while another remains.
    private val available = LinkedHashSet<Network>()

    override fun onAvailable(network: Network) {
        available.add(network)
        (owner as NetworkMonitor).connectionState.onNext(NetworkInfo(true, network))
    }

    override fun onLost(network: Network) {
        available.remove(network)
        val remaining = available.lastOrNull()
        (owner as NetworkMonitor).connectionState.onNext(NetworkInfo(remaining != null, remaining))
    }
}
