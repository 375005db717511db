// Stand-in for Mapbox Maps' EGL core (com.mapbox.maps.renderer.egl.EGLCore; Mapbox Maps is not
// served): the helper the renderer thread runs to queue a setup error listener on its list.
package com.mapbox.maps.renderer.egl

import com.mapbox.maps.renderer.RendererSetupErrorListener
import java.util.LinkedList

object EGLCore {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(listeners: LinkedList<*>, listener: RendererSetupErrorListener) {
        (listeners as LinkedList<RendererSetupErrorListener>).add(listener)
    }
}
