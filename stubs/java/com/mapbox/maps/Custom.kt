// Stand-in for Mapbox Maps' custom-layer and indoor types (com.mapbox.maps.CustomLayerHost,
// CustomLayerRenderParameters, IndoorManager; Mapbox Maps is not served). The stand-in renders
// no custom layers and has no indoor data, so it never calls these.
package com.mapbox.maps

interface CustomLayerHost {
    fun initialize()
    fun render(parameters: CustomLayerRenderParameters)
    fun contextLost()
    fun deinitialize()
}

class CustomLayerRenderParameters(
    val width: Double,
    val height: Double,
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
    val fieldOfView: Double,
)

class IndoorManager {
    fun interface OnIndoorUpdatedCallback {
        fun onIndoorUpdated(indoorState: IndoorState)
    }

    private val callbacks = java.util.concurrent.CopyOnWriteArrayList<OnIndoorUpdatedCallback>()

    fun addOnIndoorUpdatedCallback(callback: OnIndoorUpdatedCallback) { callbacks.add(callback) }
    fun removeOnIndoorUpdatedCallback(callback: OnIndoorUpdatedCallback) { callbacks.remove(callback) }
}
