// Stand-in for Mapbox Maps' renderer setup errors (com.mapbox.maps.renderer.RendererSetupErrorListener
// and RendererError; Mapbox Maps is not served). The map stand-in draws without GL, so its renderer
// never fails to start and no listener is ever told.
package com.mapbox.maps.renderer

enum class RendererError { GL_CONTEXT_CREATION_FAILED }

fun interface RendererSetupErrorListener {
    fun onError(error: RendererError)
}
