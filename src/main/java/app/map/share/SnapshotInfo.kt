/*
 * Groups the style JSON, ideal size, pixel ratio and camera builder for one map snapshot.
 */
package app.map.share

import com.mapbox.maps.Size
import org.json.JSONObject

data class SnapshotInfo(
    val styleJson: JSONObject,
    val idealSize: Size,
    val pixelRatio: Float,
    val cameraBuilder: Function1<*, *>
)
