// Stand-in for Mapbox Maps' camera DSL (com.mapbox.maps.dsl.cameraOptions; Mapbox Maps is not
// served).
package com.mapbox.maps.dsl

import com.mapbox.maps.CameraOptions

inline fun cameraOptions(block: CameraOptions.Builder.() -> Unit): CameraOptions = CameraOptions.Builder().apply(block).build()
