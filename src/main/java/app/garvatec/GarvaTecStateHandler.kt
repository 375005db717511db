/*
 * Reacts to crop-screen states in one of three ways, chosen by kind. Kind 0 renders a state into
 * the binding: the elevation plot, handles, title, buttons and a one-shot error dialog. It also
 * runs a kind 2 handler on the view model's current state. Kind 1 handles a request to leave: it
 * does nothing while saving, leaves directly when the route is untrimmed, and asks for
 * confirmation otherwise. Any other kind pushes coordinates, colour and crop fractions into the
 * map layers and frames the route once, with the fragment's mapReady and compassReady flags
 * keeping those one-time steps from repeating.
 */
package app.garvatec

import android.text.TextUtils
import android.view.View
import app.library2.DialogClickListener
import app.ext.deferTransition
import app.map3.CameraFit
import app.geo.lineLength
import app.util4.CommonUtils
import app.stats2.MetricType
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGarvaTecBinding
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

class GarvaTecStateHandler(val fragment: GarvaTecFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(o1: Any?) {
        when (kind) {
            0 -> {
                val state = o1 as GarvaTecState
                state.run {
                    val c = length
                    val f1 = end
                    val e = start
                    val g = saving
                    val d = profile
                    // A missing route or a finished save ends the screen instead of drawing it.
                    if (missing || saved) {
                        fragment.deferTransition()
                    } else {
                        // Runs the map update from the else branch below on the view model's
                        // current state, so each render that draws the screen also refreshes the
                        // crop layers.
                        withState(fragment.viewModel, GarvaTecStateHandler(fragment, 2))
                        (fragment.binding as FragmentGarvaTecBinding?)?.run {
                            val title = titleText
                            val plot = altitudeGraph
                            val handles = cropHandles
                            d()?.let { data ->
                                plot.data = data
                                handles.plotFraction = data.distance / data.graphWidth()
                            }
                            plot.visibility = if (d() == null) View.INVISIBLE else View.VISIBLE
                            // The footer shows for a failed load and for a load that finished with
                            // no data; a state that is not yet loaded shows the progress indicator
                            // instead.
                            footerText.visibility =
                                if (d is Fail || (d is Success && d() == null)) View.VISIBLE else View.GONE
                            progressIndicator.visibility =
                                if (d is Uninitialized || d is Loading) View.VISIBLE else View.GONE
                            // Handles stay disabled until the profile load has settled, whether or
                            // not it succeeded, and while a save runs.
                            handles.isEnabled = d !is Uninitialized && d !is Loading && !g
                            // The smallest allowed handle gap is 30.48 m as a fraction of the
                            // route: 3048 m gives 0.01, a 20 m route gives 1.524, which is capped
                            // to 1.0, and a zero length gives 1.0.
                            val minGap = if (c > 0) {
                                // 100 ft in metres
                                30.48 / c
                            } else {
                                1.0
                            }
                            handles.minGap = minGap.coerceAtMost(1.0)
                            // Skips setRange when the handles already show the state's fractions,
                            // so an unchanged state leaves the handles as they are.
                            if (handles.getStart() != e || handles.getEnd() != f1) {
                                handles.setRange(e, f1)
                            }
                            title.visibility = if (isTrimmed) View.VISIBLE else View.INVISIBLE
                            if (isTrimmed) {
                                // Distance removed by the crop: start 0.1 and end 0.7 on a 5000 m
                                // route give (1 - 0.6) * 5000 = 2000 m.
                                val croppedDistance = (1 - (f1 - e)) * c
                                val units = fragment.slopesSettings.metricType
                                // Below a tenth of a mile (160.9344 m) in imperial units, or below
                                // 100 m otherwise, the short distance format is used.
                                val distanceText = if (croppedDistance <
                                    (if (units == MetricType.IMPERIAL) 1609.344 else 1000.0) / 10
                                ) {
                                    CommonUtils.formatShortDistance(
                                        croppedDistance,
                                        units
                                    )
                                } else StatLabel.Type.DISTANCE.getValueString(
                                    fragment.requireContext(), croppedDistance, units
                                )
                                title.text = TextUtils.expandTemplate(
                                    fragment.resources.getText(R.string.crop_title),
                                    distanceText
                                )
                            }
                            secondButton.isEnabled = isTrimmed && !g
                            firstButton.isEnabled = !g
                        }
                        // Clearing the flag first means the next state no longer has failed set,
                        // so one failure shows one dialog.
                        if (failed) {
                            fragment.viewModel.clearFailure()
                            MaterialAlertDialogBuilder(fragment.requireContext())
                                .setTitle(R.string.error_generic_title)
                                .setMessage(R.string.error_generic_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                        }
                    }
                }
            }
            1 -> {
                val state = o1 as GarvaTecState
                if (state.saving) {
                    return
                }
                with(state) {
                    // An untrimmed range has nothing to save, so the screen is left without
                    // asking.
                    if (!isTrimmed) {
                        fragment.deferTransition()
                    } else {
                        MaterialAlertDialogBuilder(fragment.requireContext())
                            .setTitle(R.string.crop_save)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.crop_save_overwrite, DialogClickListener(1, fragment))
                            .show()
                    }
                }
            }
            else -> {
                val state = o1 as GarvaTecState
                val coordinates = state.coordinates
                // Returns early when there is no map state or no coordinates yet; a later state
                // can still do this work.
                val j = fragment.passiveMapState ?: return
                val mapView = j.owner
                if (coordinates.isEmpty()) {
                    return
                }
                // mapReady limits layer setup to the first state that has coordinates once the map
                // is ready. Later states do not reach this block once the flag is set.
                if (!fragment.mapReady && j.isMapReady()) {
                    fragment.mapReady = true
                    val garvaTecLayers = mapView.garvaTecLayers
                    // Fewer than two points give no line, which means a null geometry and a total
                    // length of 0.0.
                    val routeGeometry = coordinates.takeIf { it.size >= 2 }
                        ?.let { coordinates ->
                            LineString.fromLngLats(coordinates.map { Point.fromLngLat(it.longitude, it.latitude) })
                        }
                    garvaTecLayers.routeGeometry = routeGeometry
                    garvaTecLayers.totalLength = routeGeometry?.let { lineLength(it) } ?: 0.0
                    garvaTecLayers.color = state.color
                    garvaTecLayers.updateCropLayers()
                }
                val start = state.start
                val end = state.end
                // Every state that arrives once the map is ready pushes the current fractions, so
                // the crop layers follow the handles.
                if (j.isMapReady()) {
                    val garvaTecLayers = mapView.garvaTecLayers
                    garvaTecLayers.startFraction = start
                    garvaTecLayers.endFraction = end
                    garvaTecLayers.updateCropLayers()
                }
                // The camera is framed once, and only after insetsDirty is set; the request key
                // uses the same route-crop prefix as focusRoute.
                if (!fragment.compassReady && fragment.insetsDirty) {
                    fragment.compassReady = true
                    val session = fragment.session
                    j.select(
                        "route-crop-$session",
                        CameraFit(
                            coordinates,
                            13.1,
                            0.0
                        )
                    )
                }
            }
        }
    }
}
