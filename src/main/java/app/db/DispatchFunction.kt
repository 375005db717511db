/*
 * Runs one of several unrelated callbacks chosen by caseIndex, each casting target and the invoked
 * argument to the types that case expects and using flag as a per-case switch. The cases open a
 * time picker for a manual logbook entry, move the map camera while tracking a zoom threshold,
 * style the map atmosphere, list GPS backups in a dialog, bind two SQL parameters, or log a
 * collective load failure. Every listed case returns Unit, and an unlisted caseIndex throws
 * IllegalArgumentException. A target or argument of the wrong type fails with ClassCastException
 * at the cast.
 */
package app.db

import com.zalmetix.slopes.R
import librarymembers.*
import android.text.format.DateFormat
import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import app.camera.CameraAnimations
import app.cancel.OneArgFunction
import app.color.ColorValue
import app.colorexpr.ColorExpressions
import com.mapbox.maps.extension.style.expressions.generated.Expression
import logbook.CreateManualState
import app.manual.TimePickerCallback
import app.map2.MapFragment
import app.hillshade.SlopesMapController
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import app.account.ExportDialogClickListener
import app.account.TroubleshootingState
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.mapbox.maps.CameraOptions
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import app.logging.AppLog
import app.resort.CollectiveViewModel
import app.sql.SqlStatement

/**
 * Shared one-argument callback; [caseIndex] selects which of the bundled callbacks runs.
 */
class DispatchFunction(
    val target: Any?,
    val flag: Boolean,
    val caseIndex: Int,
) : OneArgFunction {

    /**
     * Same fields as the primary constructor, with the first two parameters taken in swapped
     * order.
     */
    constructor(flag: Boolean, target: Any?, caseIndex: Int) : this(target, flag, caseIndex)

    override fun invoke(execute: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                val fragment = target as CreateManualFragment
                val state = execute as CreateManualState
                val startTime = state.startTime
                val endTime = state.endTime
                val hour: Int
                val minute: Int
                // flag picks the start time, defaulting to 8:00, instead of the end time,
                // defaulting to 16:00; for example, a state with no start time seeds the picker at
                // 8:00.
                if (flag) {
                    hour = startTime?.hour ?: 8
                    minute = startTime?.minute ?: 0
                } else {
                    hour = endTime?.hour ?: 16
                    minute = endTime?.minute ?: 0
                }
                val context = fragment.context
                // 24-hour clock when the device uses one; with no context, 12-hour is used.
                val format = if (context != null && DateFormat.is24HourFormat(context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(format)
                    .setHour(hour)
                    .setMinute(minute)
                    .build()
                // Only the positive (OK) button is listened to, so dismissing or cancelling the
                // picker runs no callback here.
                val callback = TimePickerCallback(flag, fragment, picker)
                picker.addOnPositiveButtonClickListener(callback)
                // Shown through the parent fragment manager with no tag.
                picker.show(fragment.parentFragmentManager, null)
                Unit
            }

            4 -> {
                val fragment = target as MapFragment
                val map = fragment.mapboxMap
                val camera = execute as CameraOptions
                // Zoom is null when the camera options leave it unset; the zoomed-in state is then
                // left untouched.
                val zoom = camera.zoom
                if (zoom != null) {
                    // The threshold is inclusive: 6.99 counts as zoomed out and 7.0 as zoomed in.
                    val zoomedIn = zoom >= 7.0
                    // Visibility and layer updates run only when the threshold is crossed, not on
                    // every camera change at the same side.
                    if (fragment.isZoomedIn != zoomedIn) {
                        fragment.isZoomedIn = zoomedIn
                        fragment.updateVisibility(true)
                        fragment.layerController().setZoomedIn(zoomedIn)
                    }
                }
                // With flag set, the camera animates over 500 ms; otherwise it jumps to the new
                // position at once.
                if (flag) {
                    CameraAnimations.animateTo(
                        map,
                        camera,
                        MapAnimationOptions(null, 500L, null),
                        null,
                        4
                    )
                } else {
                    map.setCamera(camera)
                }
                // Set after either path, so any camera change made here locks the bounds.
                fragment.boundsLocked = true
                Unit
            }

            5 -> {
                val controller = target as SlopesMapController
                val atm = execute as Atmosphere
                // flag switches the background and high colors to their alternate resources.
                val bgColorRes =
                    if (flag) R.color.map_atmosphere_color_alt else R.color.map_atmosphere_color
                val context = controller.context
                val color = context.getColor(bgColorRes)
                // Alpha comes from the top byte of the ARGB int, so a color of 0x80RRGGBB gives
                // 128 / 255, about 0.502.
                atm.setProperty(
                    PropertyValue(
                        "color",
                        ColorExpressions.fromColor(
                            ColorValue(((color shr 24) and 0xFF) / 255.0, color)
                        )
                    )
                )
                val highColor =
                    context.getColor(
                        if (flag) R.color.map_atmosphere_high_color_alt else R.color.map_atmosphere_high_color
                    )
                atm.setProperty(
                    PropertyValue(
                        "high-color",
                        ColorExpressions.fromColor(
                            ColorValue(((highColor shr 24) and 0xFF) / 255.0, highColor)
                        )
                    )
                )
                val spaceColor = context.getColor(R.color.map_atmosphere_space_color)
                // With flag set, both colors passed to the interpolation are the same value, so
                // the space color does not vary; otherwise the zoomed resource is the second
                // color.
                val spaceColorExpr = if (flag) spaceColor else context.getColor(R.color.map_atmosphere_space_color_zoomed)
                val downMid = 4.0
                val downStart = 7.0
                val downA = spaceColor
                val downB = spaceColorExpr
                val downC = SlopesMapController.buildInterpolateExpression(downMid, downStart, downA, downB)
                atm.setProperty(PropertyValue("space-color", downC))
                // Linear over zoom from 0.35 at zoom 4 to 0.35 or 0.0 at zoom 6; without flag,
                // zoom 5 gives 0.175.
                val expr = Expression.ExpressionBuilder("interpolate").apply {
                    linear()
                    zoom()
                    literal(4.0)
                    literal(0.35)
                    literal(6.0)
                    literal(if (flag) 0.35 else 0.0)
                }
                atm.setProperty(PropertyValue("star-intensity", expr.build()))
                // Horizon blend and range are the same whichever way flag is set.
                atm.setProperty(PropertyValue("horizon-blend", 0.1))
                atm.setProperty(PropertyValue("range", SlopesMapController.atmosphereRange))
                Unit
            }

            11 -> {
                val fragment = target as TroubleshootingFragment
                val state = execute as TroubleshootingState
                val backups = state.gpsBackups
                // An empty backup list only shows a long snackbar and opens no dialog.
                if (backups.isEmpty()) {
                    fragment.showSnackbarResource(R.string.troubleshooting_no_gps_backups, Snackbar.LENGTH_LONG)
                } else {
                    val ctx = fragment.context
                    // Without a context, nothing at all is shown for a non-empty list.
                    if (ctx != null) {
                        val dialog =
                            com.mapbox.common.b_2.c(
                                ctx,
                                0,
                                R.string.troubleshooting_gps_backups_title,
                            )
                        // Item labels keep the order of backups, so a clicked index refers to the
                        // same entry in the list handed to the click listener.
                        val options = backups.map {
                            it.name
                        }
                        dialog.setItems(
                            options.toTypedArray(),
                            ExportDialogClickListener(
                                backups,
                                fragment,
                                flag,
                            ),
                        )
                        dialog.create().show()
                    }
                }
                Unit
            }

            // Binds flag at index 0 and the target string at index 1; the statement's placeholders
            // must take them in that order.
            0 -> {
                val text = target as String
                val statement = execute as SqlStatement
                statement.bindBoolean(0, flag)
                statement.bindString(1, text)
                Unit
            }

            9 -> {
                val vm = target as CollectiveViewModel
                val err = execute as Throwable
                // The error is logged only when flag is set; otherwise it is dropped without any
                // output.
                if (flag) {
                    AppLog.log.error(
                        err,
                        "Failed to load collective: ${vm.collectiveId}",
                    )
                }
                Unit
            }

            else -> throw IllegalArgumentException("DispatchFunction has no caseIndex $caseIndex")
        }
    }
}
