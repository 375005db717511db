/*
 * Non-interactive map that puts a marker on each visited place. Calling bind stores the
 * coordinates and then starts the base class's setup. When the map is ready, the base class calls
 * addMarkersAndSetCamera, which reads the stored list.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.content.Context
import android.util.AttributeSet
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.toGoogleLatLng
import com.zalmetix.slopes.ui.map.SlopesMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

class PlacesVisitedMapView : SlopesMapView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var coordinates: List<LocationCoordinate2D> = emptyList()

    fun bind(coordinates: List<LocationCoordinate2D>) {
        // This is stored before super.bind so that the ready callback always finds the current
        // list.
        this.coordinates = coordinates
        super.bind()
    }

    override fun addMarkersAndSetCamera(map: GoogleMap) {
        // With an empty list, no markers are added and the camera is not moved.
        if (coordinates.isNotEmpty()) {
            // With two or more points, the camera fits the bounds of all markers, padded by
            // normal_spacing.
            val cameraUpdate = if (coordinates.size > 1) {
                val builder = LatLngBounds.Builder()
                coordinates.forEach {
                    val latLng = it.toGoogleLatLng()
                    map.addMarker(MarkerOptions().position(latLng))
                    builder.include(latLng)
                }
                val bounds = builder.build()
                CameraUpdateFactory.newLatLngBounds(bounds, resources.getDimensionPixelSize(R.dimen.normal_spacing))
            } else {
                val position = coordinates.first().toGoogleLatLng()
                map.addMarker(MarkerOptions().position(position))
                CameraUpdateFactory.newLatLngZoom(position, 6f)
            }
            map.moveCamera(cameraUpdate)
        }
    }

}
