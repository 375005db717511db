/*
 * ServiceRegistry keeps one untyped list, items, which its methods read in different shapes. a
 * appends strings to it under a lock on the list, and serviceNameSnapshot copies those strings.
 * getInstance scans it as ProviderEntry objects, while removeInstance walks it as alternating
 * name/value pairs. The companion finds a Lifecycle by unwrapping Android contexts.
 */
package app.logging

import librarymembers.*
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.provider.ServiceProvider
import app.registry.ProviderEntry
import app.snapshot.NameSnapshot
import com.google.android.gms.internal.measurement.K1_2
import org.slf4j.ILoggerFactory

class ServiceRegistry(kind: Int) : ILoggerFactory {
    // Only the initial capacity depends on the kind
    @JvmField
    val items: ArrayList<Any?> = when (kind) {
        3 -> ArrayList(5)
        4 -> ArrayList(20)
        else -> ArrayList()
    }

    override fun a(s: String) {
        synchronized(items) {
            items.add(s)
        }
    }

    fun setUserProperty(name: String, value: String) {
        K1_2.V(name)
        K1_2.W(value, name)
        K1_2.A(this, name, value)
    }

    fun setInternalUserProperty(name: String, value: String) {
        K1_2.A(this, name, value)
    }

    val serviceNameSnapshot: NameSnapshot
        get() {
            // toTypedArray builds a new array, so later changes to items do not show up in the
            // snapshot.
            @Suppress("UNCHECKED_CAST")
            val names = (items as List<String>).toTypedArray()
            return NameSnapshot(names)
        }

    @Synchronized
    fun getInstance(klass: Class<*>): ServiceProvider? {
        val size = items.size
        // Returns the provider of the first entry in list order whose type is klass or a supertype
        // of it, so an earlier entry for Any would shadow every later one.
        for (i in 0 until size) {
            val info = items[i] as ProviderEntry<*>
            if (info.type.isAssignableFrom(klass)) return info.provider
        }

        return null
    }

    /** Removes every name/value pair whose name equals [name], ignoring case. */
    fun removeInstance(name: String) {
        var i = 0
        while (i < items.size) {
            if (name.equals(items[i] as String?, ignoreCase = true)) {
                items.removeAt(i)
                items.removeAt(i)
                // Stepping back 2 lets the following += 2 revisit the same index, which now holds
                // the next pair. For example, [a, 1, b, 2] with name "A" becomes [b, 2], and b is
                // then checked at index 0.
                i -= 2
            }
            i += 2
        }
    }

    companion object {
        /** Finds the lifecycle of [context], unwrapping context wrappers until a lifecycle owner is found. */
        @JvmStatic
        fun findLifecycle(context: Context): Lifecycle? {
            if (context is LifecycleOwner) {
                return context.lifecycle
            }
            // Recurses through base contexts and returns null once it reaches a context that is
            // neither an owner nor a wrapper.
            if (context is ContextWrapper) {
                val baseContext = context.baseContext
                return findLifecycle(baseContext)
            }
            return null
        }
    }
}
