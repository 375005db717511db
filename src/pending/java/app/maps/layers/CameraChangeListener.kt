/*
 * Sends callbacks from several listener interfaces to one target object. The integer kind picks
 * the branch that runs and the type that target is cast to. accept and apply switch on kind and
 * pass the value to the target's invoke. onResult, onMenuItemClick, run and test each expect one
 * fixed target type. Each branch casts target without checking it, so a target whose type does not
 * match its kind throws ClassCastException on the first call.
 */
package app.maps.layers

import android.util.Log
import android.view.MenuItem
import app.altitude.ResortUpdateLambda
import app.altitude.SimulationListener
import app.billing4.BillingListener
import app.callbacks.ActionDispatcher
import app.core2.MapActionFunction
import app.flow.suspend.MultiActionLambda
import app.flow.suspend.ScopedActionLambda
import app.flow.suspend.ViewModelUtils
import app.functions.ErrorListener
import app.functions.EventListener
import app.functions.UriCallback
import app.health.MultiLambda
import app.health.PermissionRequester
import app.highlights.SeasonReviewLambda
import app.highlights.YearReviewLambda
import app.importer.ImportResultHandler
import app.map.layers.MapLambdaDispatcher
import app.map.layers.StyleLayerConfigurer
import app.mapsearch.FeatureLoadAction
import app.resort.CallbackDispatcher
import app.resort.RenriViaCorrectionDialog
import app.resort.ResortSelector
import app.results.ResultCallback
import app.sessions.SessionEncoder
import app.sessions.SessionEvent
import app.support.ReferenceHolder
import app.parcelable.MenuItemListener
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import kotlin.text.Charsets

class CameraChangeListener(
    val target: Any,
    val kind: Int,
) : CameraChangedCallback,
    EventListener,
    UriCallback,
    ResultCallback,
    BillingListener,
    ErrorListener,
    MenuItemListener {

    /**
     * Kinds not listed here, such as 1, 2, 4 or 16, fall through to the FeatureLoadAction cast, so
     * any unlisted kind still needs a FeatureLoadAction target.
     */
    override fun accept(value: Any?) {
        when (kind) {
            3 -> (target as MultiLambda).invoke(value)
            7 -> (target as ScopedActionLambda).invoke(value)
            8 -> (target as YearReviewLambda).invoke(value)
            9 -> (target as YearReviewLambda).invoke(value)
            10 -> (target as SeasonReviewLambda).invoke(value)
            11 -> (target as SeasonReviewLambda).invoke(value)
            12 -> (target as ImportResultHandler).invoke(value)
            13 -> (target as ImportResultHandler).invoke(value)
            14 -> (target as StyleLayerConfigurer).invoke(value)
            15 -> (target as StyleLayerConfigurer).invoke(value)
            17 -> (target as CallbackDispatcher).invoke(value)
            18 -> (target as MultiLambda).invoke(value)
            19 -> (target as MapLambdaDispatcher).invoke(value)
            20 -> (target as MultiLambda).invoke(value)
            21 -> (target as ResortUpdateLambda).invoke(value)
            22 -> (target as ResortUpdateLambda).invoke(value)
            23 -> (target as SimulationListener).invoke(value)
            25 -> (target as SimulationListener).invoke(value)
            26 -> (target as SimulationListener).invoke(value)
            27 -> (target as FeatureLoadAction).invoke(value)
            28 -> (target as FeatureLoadAction).invoke(value)
            else -> (target as FeatureLoadAction).invoke(value)
        }
    }

    override fun apply(value: Any?): Any? {
        return when (kind) {
            // Kind 5 never touches target: it encodes the session event, logs its type name and
            // returns the encoded text as UTF-8 bytes. Every kind other than 5 and 6 goes to an
            // ActionDispatcher.
            5 -> {
                val event = value as SessionEvent
                val encoded = SessionEncoder.encoder.encode(event)
                Log.d("FirebaseSessions", "Session Event Type: " + event.eventType.name)
                encoded.toByteArray(Charsets.UTF_8)
            }
            6 -> (target as MultiActionLambda).invoke(value)
            else -> (target as ActionDispatcher).invoke(value)
        }
    }

    /**
     * Each permission group in holder.entries gets exactly one callback: granted when the granted
     * set contains all of its members, denied otherwise. For example, granted {A, B} with entries
     * [{A}, {A, C}] calls granted({A}) and then denied({A, C}). A null payload drops both
     * callbacks silently.
     */
    override fun onResult(granted: Any?) {
        val holder = target as ReferenceHolder
        val grantedSet = granted as Set<*>
        for (permissions in holder.entries as List<Set<*>>) {
            if (grantedSet.containsAll(permissions)) {
                val requester = holder.payload as PermissionRequester?
                requester?.onPermissionsGranted(permissions)
                continue
            }
            val requester = holder.payload as PermissionRequester?
            requester?.onPermissionsDenied(permissions)
        }
    }

    /**
     * Returns true only for the map correction item, which opens a ResortSelector built on the
     * dialog and uses the dialog's context. Any other item returns false, leaving it to other
     * handlers.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val dialog = target as RenriViaCorrectionDialog
        if (menuItem.itemId == app.upcomingtrip.R.id.menu_map_correction) {
            ViewModelUtils.execute(dialog.requireContext(), ResortSelector(dialog, 3))
            return true
        }
        return false
    }

    /**
     * The incoming bearing is stored in controller.lastPitch, and the listener is told only when
     * the bearing differs from that stored value. Repeated camera events with an unchanged bearing
     * therefore produce no callback.
     */
    override fun run(event: CameraChanged) {
        val controller = target as AbstractMapStyleController
        val bearing = event.cameraState.bearing
        val bearingValue = bearing
        if (bearingValue != controller.lastPitch) {
            controller.lastPitch = bearingValue
            controller.listener.onBearingChanged(bearing)
        }
    }

    /**
     * The cast to Boolean throws if the target's invoke returns null or a value that is not a
     * Boolean.
     */
    override fun test(value: Any): Boolean {
        return (target as MapActionFunction).invoke(value) as Boolean
    }
}
