/*
 * Service connection whose behaviour depends on the mode, serving one of two kinds of owner. Mode
 * 0 puts the connected client into a ClientWaiter's AtomicReference and counts its latch down. Any
 * other mode keeps the client on a TabsSessionHolder and creates a session there if none exists
 * yet. Both paths call warmup and ignore a RemoteException from it. On disconnect, the waiter's
 * reference is cleared and its latch counted down again, while the holder's client is cleared.
 */
package app.browser.connection

import android.content.ComponentName
import android.os.RemoteException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import logging.CustomTabsLogger
import session.TabsSessionHolder
import support.TabsClient
import support.TabsConnection
import sync.ClientWaiter
import tabs.TabsService

class CustomTabsServiceConnection(
    private val owner: Any,
    private val mode: Int,
) : TabsConnection() {

    override fun onServiceConnected(name: ComponentName, client: TabsClient) {
        when (mode) {
            0 -> {
                CustomTabsLogger.log("CustomTabsService is connected")
                try {
                    (client.service as TabsService).warmup()
                } catch (e: RemoteException) {
                    // a failed warm-up does not prevent using the client
                }
                // The reference is set before countDown, so a thread released from await sees the
                // stored client.
                val waiter = owner as ClientWaiter
                (waiter.clientRef as AtomicReference<Any?>).set(client)
                (waiter.latch as CountDownLatch).countDown()
            }
            else -> {
                val holder = owner as TabsSessionHolder
                holder.client = client
                try {
                    (client.service as TabsService).warmup()
                } catch (e: RemoteException) {
                    // a failed warm-up does not prevent using the client
                }
                // This re-reads holder.client instead of using the parameter. An existing session
                // is kept as it is, and a null client clears the session.
                val connectedClient = holder.client as TabsClient?
                if (connectedClient == null) {
                    holder.session = null
                } else if (holder.session == null) {
                    holder.session = connectedClient.createSession()
                }
            }
        }
    }

    override fun onBindingDied(name: ComponentName) {
        // Only mode 1 handles binding death here; mode 0 defers to the base class and leaves its
        // reference and latch untouched.
        when (mode) {
            1 -> {
                val holder = owner as TabsSessionHolder
                holder.client = null
            }
            else -> super.onBindingDied(name)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (mode) {
            0 -> {
                CustomTabsLogger.log("CustomTabsService is disconnected")
                // Counting down on disconnect as well, with the reference set to null, lets a
                // waiter wake and find no client.
                val waiter = owner as ClientWaiter
                (waiter.clientRef as AtomicReference<Any?>).set(null)
                (waiter.latch as CountDownLatch).countDown()
            }
            else -> {
                val holder = owner as TabsSessionHolder
                holder.client = null
            }
        }
    }
}
