// Stand-in for Firebase Remote Config's component (com.google.firebase.remoteconfig;
// firebase-config is not served): the registrar builds the RemoteConfigComponent from the
// component container, on the executor the container names. With no Remote Config backend,
// every value is its in-app default.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor

class RemoteConfigComponent(val context: Context, val executor: Executor) {
    private val defaults = HashMap<String, Map<String, Any>>()

    @Synchronized
    fun setDefaults(namespace: String, values: Map<String, Any>) {
        defaults[namespace] = HashMap(values)
    }

    /** The value of [key] in [namespace]: its default, as nothing is fetched. */
    @Synchronized
    fun getValue(namespace: String, key: String): Any? = defaults[namespace]?.get(key)
}

class RemoteConfigRegistrar {
    companion object {
        @JvmStatic
        fun a(executor: Qualified<Executor>, container: ComponentContainer): RemoteConfigComponent =
            RemoteConfigComponent(container.get(Context::class.java), container.get(executor))
    }
}
