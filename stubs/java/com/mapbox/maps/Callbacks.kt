// Stand-in for Mapbox Maps' callback interfaces (com.mapbox.maps.*Callback; Mapbox Maps is not
// served): what the app implements or passes as lambdas to the map, offline and snapshot calls.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None

fun interface CameraChangedCallback { fun run(cameraChanged: CameraChanged) }
fun interface CameraChangedCoalescedCallback { fun run(cameraChangedCoalesced: CameraChangedCoalesced) }
fun interface MapIdleCallback { fun run(mapIdle: MapIdle) }
fun interface MapLoadedCallback { fun run(mapLoaded: MapLoaded) }
fun interface MapLoadingErrorCallback { fun run(mapLoadingError: MapLoadingError) }
fun interface RenderFrameStartedCallback { fun run(renderFrameStarted: RenderFrameStarted) }
fun interface RenderFrameFinishedCallback { fun run(renderFrameFinished: RenderFrameFinished) }
fun interface StyleLoadedCallback { fun run(styleLoaded: StyleLoaded) }
fun interface StyleDataLoadedCallback { fun run(styleDataLoaded: StyleDataLoaded) }
fun interface StyleImageMissingCallback { fun run(styleImageMissing: StyleImageMissing) }
fun interface StyleImageRemoveUnusedCallback { fun run(styleImageRemoveUnused: StyleImageRemoveUnused) }
fun interface SourceAddedCallback { fun run(sourceAdded: SourceAdded) }
fun interface SourceRemovedCallback { fun run(sourceRemoved: SourceRemoved) }
fun interface SourceDataLoadedCallback { fun run(sourceDataLoaded: SourceDataLoaded) }
fun interface MapLoadingErrorDelegate { fun sendMapLoadingError(error: MapLoadingError) }
fun interface QueryRenderedFeaturesCallback { fun run(features: Expected<String, List<QueriedRenderedFeature>>) }
fun interface FeatureStateOperationCallback { fun run(result: Expected<String, None>) }
fun interface StylePackCallback { fun run(stylePack: Expected<StylePackError, StylePack>) }
fun interface StylePacksCallback { fun run(stylePacks: Expected<StylePackError, List<StylePack>>) }
fun interface StylePackLoadProgressCallback { fun run(progress: StylePackLoadProgress) }
fun interface SnapshotResultCallback { fun run(snapshot: Bitmap?, error: String?) }
fun interface SnapshotCompleteCallback { fun run(snapshot: Expected<String, MapSnapshotResult>) }
fun interface SnapshotOverlayCallback { fun run(overlay: SnapshotOverlay) }

/** A finished snapshot. */
class MapSnapshotResult(val bitmap: Bitmap) {
    fun bitmap(): Bitmap = bitmap
}

/** The canvas a snapshot overlay draws on, with the snapshot's projection. */
class SnapshotOverlay(val canvas: android.graphics.Canvas, val width: Int, val height: Int, private val projection: Projection) {
    fun pixelForCoordinate(point: com.mapbox.geojson.Point): ScreenCoordinate = projection.pixelFor(point)
}
