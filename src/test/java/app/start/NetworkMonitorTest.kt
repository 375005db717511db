/*
 * Checks the connectivity observer against Robolectric's ConnectivityManager. A helper moves a
 * test-owned lifecycle to ON_CREATE, which the tests expect to be when the monitor registers its
 * network callback. The callback is then called directly with shadow networks, and the published
 * status values and the connection state are compared. Without the network-state permission, the
 * tests expect no registration at all.
 */
package app.start

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.util7.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The connectivity observer the application adds to the process lifecycle. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * This is the same application the monitor gets, so the shadow of this manager sees the
     * callbacks the monitor registers.
     */
    private val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Uses a fresh unsafe registry each time, so the lifecycle can be moved from the test thread
     * and no state carries over between tests.
     */
    private fun created(monitor: NetworkMonitor) {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle get() = registry
        }
        owner.registry.addObserver(monitor)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @Test
    fun theNetworkCallbackReportsConnectionChanges() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val monitor = NetworkMonitor(application)
        val seen = mutableListOf<Boolean>()
        monitor.status.subscribe { seen.add(it) }
        created(monitor)
        // Registration has to have happened by ON_CREATE, before any network event.
        assertTrue(shadowOf(connectivity).networkCallbacks.contains(monitor.networkCallback))

        // The two ids, 7 here and 8 below, only make two distinct networks.
        val network = ShadowNetwork.newInstance(7)
        monitor.networkCallback.onAvailable(network)
        assertTrue(monitor.connectionState.m()!!.connected)
        monitor.networkCallback.onLost(network)
        assertFalse(monitor.connectionState.m()!!.connected)
        // The status is false before any network appears, and then there is one value per change:
        // available makes true, lost makes false.
        assertEquals(listOf(false, true, false), seen)

        // With two networks up, losing one leaves the device online.
        monitor.networkCallback.onAvailable(network)
        monitor.networkCallback.onAvailable(ShadowNetwork.newInstance(8))
        monitor.networkCallback.onLost(network)
        // Losing network 7 while network 8 is still up leaves the device connected, so the monitor
        // must track networks one by one and not keep a single flag.
        assertTrue(monitor.connectionState.m()!!.connected)
    }

    @Test
    fun withoutTheNetworkStatePermissionNothingIsRegistered() {
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val monitor = NetworkMonitor(application)
        created(monitor)
        // A denied permission means no callback in the manager, and the state stays disconnected.
        assertFalse(shadowOf(connectivity).networkCallbacks.contains(monitor.networkCallback))
        assertFalse(monitor.connectionState.m()!!.connected)
    }
}
