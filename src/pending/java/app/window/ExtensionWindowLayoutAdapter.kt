/*
 * Shares one MulticastConsumer per activity among many ForwardingConsumer listeners, so the window
 * layout extension is registered once per context. addListener either attaches the listener to the
 * activity's existing consumer, or creates a consumer, attaches the listener and registers the
 * consumer with the WindowLayoutComponent through the extensions factory, keeping the returned
 * PendingRegistration. removeListener drops the listener-to-context mapping; once nothing is left
 * for that context, it forgets the consumer and runs its registration's action. Every map access
 * happens while holding lock.
 */
package app.window

import librarymembers.*
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer
import app.fold.ForwardingConsumer
import app.layout.ActivityLayoutConfig
import com.zalmetix.slopes.MainActivity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import reflection.ExtensionsFactory
import window.extension.PendingRegistration

open class ExtensionWindowLayoutAdapter(
    val windowLayoutComponent: WindowLayoutComponent,
    val extensionsFactory: ExtensionsFactory
) : LegacyWindowExtensions() {

    val lock = ReentrantLock()
    val consumersByContext = mutableMapOf<Context, MulticastConsumer>()
    /**
     * Reverse index from listener to its activity, so removeListener can find the consumer without
     * being given the activity.
     */
    val contextsByListener = mutableMapOf<ForwardingConsumer, Context>()
    /**
     * Keyed by consumer, so the registration made for it can be released when the consumer has
     * nothing left to serve.
     */
    val pendingRegistrations = mutableMapOf<MulticastConsumer, PendingRegistration>()

    // Drops the listener; once a context has no listeners left its registration is released.
    override fun removeListener(listener: ForwardingConsumer) {
        val contextsByListener = contextsByListener
        lock.withLock {
            // An unknown or already removed listener makes the call a no-op.
            var listenerEntry = contextsByListener[listener] ?: return@withLock

            var consumerEntry = consumersByContext[listenerEntry]
                ?: return@withLock

            val consumerListeners = consumerEntry.d

            consumerEntry.b.withLock {
                consumerListeners.remove(listener)
            }
            contextsByListener.remove(listener)
            // The consumer and its registration stay until nothing remains; for example, two
            // listeners on one activity need two removals before the registration's action runs.
            if (consumerListeners.isEmpty()) {
                consumersByContext.remove(listenerEntry)
                pendingRegistrations.remove(consumerEntry)?.let { removedRegistration ->
                    removedRegistration.action(
                        removedRegistration.signal,
                        removedRegistration.result
                    )
                }
            }
        }
    }

    override fun addListener(
        activity: MainActivity,
        activityLayoutConfig: ActivityLayoutConfig,
        listener: ForwardingConsumer
    ) {

        var consumerKV = consumersByContext
        lock.withLock {
            val consumer = consumerKV[activity]
            val contextsByListener = contextsByListener
            if (consumer != null) {
                // Register the context with the callback for lookup when removing callbacks
                consumer.a(listener)
                contextsByListener[listener] = activity
            } else {
                // Create a new consumer, register with WindowLayoutComponent and cache it
                val multicastConsumer = MulticastConsumer(activity)
                consumerKV[activity] = multicastConsumer
                contextsByListener[listener] = activity
                multicastConsumer.a(listener)
                // The registration is made with a LayoutInfoAcceptor bound to this consumer, whose
                // invoke passes each WindowLayoutInfo to the consumer's accept.
                pendingRegistrations[multicastConsumer] =
                        extensionsFactory.register<WindowLayoutInfo>(
                            windowLayoutComponent,
                            WindowLayoutInfo::class,
                            activity, LayoutInfoAcceptor(
                                1, 0, MulticastConsumer::class.java, multicastConsumer, "accept",
                                "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V"
                            )
                        )
            }
        }


    }
}
