// Stand-in for Mapbox Common's initialisation (com.mapbox.common.MapboxSDKCommon,
// BaseMapboxInitializer, MapboxSDKCommonInitializerImpl, MapboxOptions; not served): keeps the
// application context and the access token the app sets.
package com.mapbox.common

import android.content.Context

object MapboxSDKCommon {
    private var context: Context? = null

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("Mapbox Common has no context: nothing has been initialised")

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

/** The initializer that BaseMapboxInitializer runs for Mapbox Common. */
class MapboxSDKCommonInitializerImpl {
    fun create(context: Context) = MapboxSDKCommon.init(context)
}

object BaseMapboxInitializer {
    private val done = HashSet<Class<*>>()

    /** Runs each initializer once, with the application that Robolectric or Android started. */
    @JvmStatic
    fun init(initializer: Class<*>) {
        synchronized(done) {
            if (!done.add(initializer)) return
        }
        val app = currentApplication() ?: run {
            synchronized(done) { done.remove(initializer) }
            return
        }
        if (initializer == MapboxSDKCommonInitializerImpl::class.java) MapboxSDKCommonInitializerImpl().create(app)
    }

    private fun currentApplication(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: Exception) {
        null
    }
}

object MapboxOptions {
    private var token: String = ""

    @JvmStatic fun getAccessToken(): String = token
    @JvmStatic fun setAccessToken(accessToken: String) { token = accessToken }
}
