package com.zalmetix.slopes.ui.map.mapper

import com.google.android.gms.maps.model.CameraPosition
import com.mapbox.maps.CameraState

/**
 * Camera position from either Mapbox or Google; both fields default to null.
 */
data class MapPosition(val mapbox: CameraState? = null, val google: CameraPosition? = null)
