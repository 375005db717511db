/*
 * Holds style JSON, ideal size, pixel ratio and a camera-builder transform as one value.
 */
package app.map.data

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Size
import org.json.JSONObject

data class SnapshotInfo(val styleJson: JSONObject, val idealSize: Size, val pixelRatio: Float, val cameraBuilder: Function1<CameraOptions.Builder, CameraOptions.Builder>)
