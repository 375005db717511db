package account.state

import avatar.AvatarCropStyle
import camera.CameraChangeListener
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.mapbox.common.OfflineSwitchObserver
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.module.MapboxHttpClient
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.MapController
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.debugoptions.DebugOptionsController
import com.mapbox.maps.renderer.MapboxRenderer
import cropping.CropRequest
import dispatch.Dispatching
import failures.ErrorListener
import flows.FlowFactory
import functions.ValueConsumer
import functions.ValueMapper
import functions.ValueTest
import integrations.SettingsReducer
import results.ResultCallback
import app.slopes.coroutines.SuspendBody
import widget.MenuClickListener
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import java.io.File

// Shared listener that forwards each callback to target; mode selects the behaviour.
@Suppress("UNCHECKED_CAST")
class ListenerAdapter(val target: Any, val mode: Int) : ValueConsumer<Any?>, ErrorListener,
    OfflineSwitchObserver, CameraChangedCoalescedCallback, MapLoadingErrorDelegate,
    RenderFrameFinishedCallback, MenuClickListener, ResultCallback<Any?>, ValueTest<Any?>,
    ValueMapper<Any?, Any?>, g0<F_2<*>, Any> {
    override fun run(p0: CameraChangedCoalesced) {
        when (mode) {
            9 -> MapController.a(target as CameraChangeListener, p0)
            else -> DebugOptionsController.a(target as DebugOptionsController, p0)
        }
    }

    override fun run(p0: RenderFrameFinished) {
        MapboxRenderer.c(target as MapboxRenderer, p0)
    }

    /**
     * Every mode casts target to a one argument function and forwards the value, so the mode does
     * not change behaviour here.
     */
    override fun accept(p0: Any?) {
        when (mode) {
            0 -> (target as (Any?) -> Any?).invoke(p0)
            1 -> (target as (Any?) -> Any?).invoke(p0)
            2 -> (target as (Any?) -> Any?).invoke(p0)
            3 -> (target as (Any?) -> Any?).invoke(p0)
            4 -> (target as (Any?) -> Any?).invoke(p0)
            5 -> (target as (Any?) -> Any?).invoke(p0)
            6 -> (target as (Any?) -> Any?).invoke(p0)
            18 -> (target as (Any?) -> Any?).invoke(p0)
            19 -> (target as (Any?) -> Any?).invoke(p0)
            22 -> (target as (Any?) -> Any?).invoke(p0)
            23 -> (target as (Any?) -> Any?).invoke(p0)
            24 -> (target as (Any?) -> Any?).invoke(p0)
            25 -> (target as (Any?) -> Any?).invoke(p0)
            27 -> (target as (Any?) -> Any?).invoke(p0)
            28 -> (target as (Any?) -> Any?).invoke(p0)
            else -> (target as (Any?) -> Any?).invoke(p0)
        }
    }

    /**
     * Mode 20 returns the function result; all other modes call the function for its side effect
     * and always return true.
     */
    override fun apply(p0: Any?): Any? {
        return when (mode) {
            20 -> (target as (Any?) -> Any?).invoke(p0)
            else -> {
                (target as (Any?) -> Any?).invoke(p0)
                true
            }
        }
    }

    /**
     * A null uri, for example when picking is cancelled, or a missing context skips cropping.
     */
    override fun onResult(p0: Any?) {
        val fragment = target as SetAvatarFragment
        val uri = p0 as Uri?
        val context = fragment.context
        if (context != null && uri != null) {
            // The cropped image always goes to the same cache file, so each crop overwrites the
            // previous one.
            val destination = Uri.fromFile(File(context.cacheDir, "CroppedProfileImage.jpg"))
            val request = CropRequest.of(uri, destination)
            val options = AvatarCropStyle.options(context)
            // Crop style options are copied into the request extras before start so the crop
            // screen sees them.
            request.extras.putAll(options.bundle as Bundle)
            request.start(context, fragment)
        }
    }

    override fun c(p0: F_2<*>, p1: Any, p2: View) {
        val fragment = target as Insta360SettingsFragment
        val viewModel = fragment.viewModel
        // The task runs on the IO dispatcher and its result is folded into the settings state by
        // the reducer.
        viewModel.execute(FlowFactory.create(Dispatching.IO, SuspendBody(viewModel, null, 27)), SettingsReducer(3))
    }

    override fun onError(p0: Exception) {
        GoogleDeviceLocationProvider.i(target as GoogleDeviceLocationProvider, p0)
    }

    /**
     * Mode 14 submits the change password form; every other mode assumes a reset password
     * fragment.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (mode) {
            14 -> {
                val fragment = target as ChangePasswordFragment
                // Only the submit item is consumed; other items return false so they can be
                // handled elsewhere.
                if (item.itemId == 2131363151) {
                    fragment.onSubmit()
                    true
                } else {
                    false
                }
            }
            else -> {
                val fragment = target as ResetPasswordFragment
                if (item.itemId == 2131363151) {
                    fragment.submitPasswordReset()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun sendMapLoadingError(p0: MapLoadingError) {
        // Mode 10 expects a NativeObserver target; all other modes expect a MapboxMap, and a
        // mismatched target throws ClassCastException.
        when (mode) {
            10 -> MapboxMap.s(target as NativeObserver, p0)
            else -> MapboxMap.v(target as MapboxMap, p0)
        }
    }

    override fun statusChanged(p0: Boolean) {
        MapboxHttpClient.a(target as MapboxHttpClient, p0)
    }

    /**
     * target must be a function returning Boolean, otherwise the cast fails when called.
     */
    override fun test(p0: Any?): Boolean {
        return (target as (Any?) -> Boolean).invoke(p0)
    }
}
