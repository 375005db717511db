// Stand-in for Firebase A/B Testing's component (com.google.firebase.abt.component; firebase-abt
// is not served): the registrar builds the app's AbtComponent from the Firebase component
// container. With no A/B Testing backend, the component runs no experiments.
package com.google.firebase.abt.component

import android.content.Context
import com.google.firebase.components.ComponentContainer

class AbtComponent(val context: Context) {
    private val experiments = HashMap<String, Map<String, String>>()

    /** The experiments running for [origin]: none, as nothing assigns any. */
    @Synchronized
    fun get(origin: String): Map<String, String> = experiments[origin] ?: emptyMap()
}

class AbtRegistrar {
    companion object {
        /** The component for the container's application context. */
        @JvmStatic
        fun a(container: ComponentContainer): AbtComponent = AbtComponent(container.get(Context::class.java))
    }
}
