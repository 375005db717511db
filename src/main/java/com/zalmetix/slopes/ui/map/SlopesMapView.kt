/*
 * Base for static Google map views. Calling bind marks the view as bound, starts the MapView and
 * asks for the map asynchronously. In onMapReady the map is stored, gestures are turned off, a
 * light or dark style is applied, and the subclass draws its content. Calling unbind clears the
 * map. The isBound flag lets a callback that arrives after unbind drop the map.
 */
package com.zalmetix.slopes.ui.map

import android.content.Context
import android.util.AttributeSet
import com.zalmetix.slopes.R
import app.util.isDarkMode
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions

abstract class SlopesMapView : MapView, OnMapReadyCallback {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected var map: GoogleMap? = null
    protected var isBound: Boolean = false

    open fun bind() {
        isBound = true
        // MapView must get onCreate before it loads a map. Passing null means there is no saved
        // state.
        onCreate(null)
        getMapAsync(this)
    }

    open fun unbind() {
        isBound = false
        clearMap(map)
    }

    override fun onMapReady(map: GoogleMap) {
        // The view was unbound before the map was ready, so the map is cleared and not kept.
        if (!isBound) {
            clearMap(map)
            return
        }

        this.map = map
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.uiSettings.setAllGesturesEnabled(false)
        map.uiSettings.isMapToolbarEnabled = false

        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context, if (isDarkMode(resources)) {
                    R.raw.google_map_style_night
                } else {
                    R.raw.google_map_style
                }
            )
        )

        addMarkersAndSetCamera(map)
    }

    abstract fun addMarkersAndSetCamera(map: GoogleMap)

    private fun clearMap(map: GoogleMap?) {
        map?.clear()
        // MAP_TYPE_NONE stops base tiles from drawing after the map is cleared.
        map?.mapType = GoogleMap.MAP_TYPE_NONE
        this.map = null
    }

}
