// Parked (session 9): ListenerAdapter's other roles, which no file builds an account.state.ListenerAdapter for
// (the Mapbox callbacks, the avatar crop result, the Insta360 click, the password screens' menu, the predicate):
// its interface list and the imports only they use, then their members, moved verbatim.
// import avatar.AvatarCropStyle
// import camera.CameraChangeListener
// import com.airbnb.epoxy.F_2
// import com.airbnb.epoxy.g0
// import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
// import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
// import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
// import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
// import com.mapbox.common.OfflineSwitchObserver
// import com.mapbox.common.location.GoogleDeviceLocationProvider
// import com.mapbox.common.module.MapboxHttpClient
// import com.mapbox.maps.CameraChangedCoalesced
// import com.mapbox.maps.CameraChangedCoalescedCallback
// import com.mapbox.maps.MapController
// import com.mapbox.maps.MapLoadingError
// import com.mapbox.maps.MapLoadingErrorDelegate
// import com.mapbox.maps.MapboxMap
// import com.mapbox.maps.NativeObserver
// import com.mapbox.maps.RenderFrameFinished
// import com.mapbox.maps.RenderFrameFinishedCallback
// import com.mapbox.maps.debugoptions.DebugOptionsController
// import com.mapbox.maps.renderer.MapboxRenderer
// import cropping.CropRequest
// import dispatch.Dispatching
// import failures.ErrorListener
// import flows.FlowFactory
// import functions.ValueTest
// import integrations.SettingsReducer
// import results.ResultCallback
// import app.slopes.coroutines.SuspendBody
// import widget.MenuClickListener
// import android.net.Uri
// import android.os.Bundle
// import android.view.MenuItem
// import android.view.View
// import java.io.File
//
// class ListenerAdapter(val target: Any, val mode: Int) : ValueConsumer<Any?>, ErrorListener,
//     OfflineSwitchObserver, CameraChangedCoalescedCallback, MapLoadingErrorDelegate,
//     RenderFrameFinishedCallback, MenuClickListener, ResultCallback<Any?>, ValueTest<Any?>,
//     ValueMapper<Any?, Any?>, g0<F_2<*>, Any> {
//
//     override fun run(p0: CameraChangedCoalesced) {
//         when (mode) {
//             9 -> MapController.a(target as CameraChangeListener, p0)
//             else -> DebugOptionsController.a(target as DebugOptionsController, p0)
//         }
//     }
//
//     override fun run(p0: RenderFrameFinished) {
//         MapboxRenderer.c(target as MapboxRenderer, p0)
//     }
//
//     /**
//      * A null uri, for example when picking is cancelled, or a missing context skips cropping.
//      */
//     override fun onResult(p0: Any?) {
//         val fragment = target as SetAvatarFragment
//         val uri = p0 as Uri?
//         val context = fragment.context
//         if (context != null && uri != null) {
//             // The cropped image always goes to the same cache file, so each crop overwrites the
//             // previous one.
//             val destination = Uri.fromFile(File(context.cacheDir, "CroppedProfileImage.jpg"))
//             val request = CropRequest.of(uri, destination)
//             val options = AvatarCropStyle.options(context)
//             // Crop style options are copied into the request extras before start so the crop
//             // screen sees them.
//             request.extras.putAll(options.bundle as Bundle)
//             request.start(context, fragment)
//         }
//     }
//
//     override fun c(p0: F_2<*>, p1: Any, p2: View) {
//         val fragment = target as Insta360SettingsFragment
//         val viewModel = fragment.viewModel
//         // The task runs on the IO dispatcher and its result is folded into the settings state by
//         // the reducer.
//         viewModel.execute(FlowFactory.create(Dispatching.IO, SuspendBody(viewModel, null, 27)), SettingsReducer(3))
//     }
//
//     override fun onError(p0: Exception) {
//         GoogleDeviceLocationProvider.i(target as GoogleDeviceLocationProvider, p0)
//     }
//
//     /**
//      * Mode 14 submits the change password form; every other mode assumes a reset password
//      * fragment.
//      */
//     override fun onMenuItemClick(item: MenuItem): Boolean {
//         return when (mode) {
//             14 -> {
//                 val fragment = target as ChangePasswordFragment
//                 // Only the submit item is consumed; other items return false so they can be
//                 // handled elsewhere.
//                 if (item.itemId == 2131363151) {
//                     fragment.onSubmit()
//                     true
//                 } else {
//                     false
//                 }
//             }
//             else -> {
//                 val fragment = target as ResetPasswordFragment
//                 if (item.itemId == 2131363151) {
//                     fragment.submitPasswordReset()
//                     true
//                 } else {
//                     false
//                 }
//             }
//         }
//     }
//
//     override fun sendMapLoadingError(p0: MapLoadingError) {
//         // Mode 10 expects a NativeObserver target; all other modes expect a MapboxMap, and a
//         // mismatched target throws ClassCastException.
//         when (mode) {
//             10 -> MapboxMap.s(target as NativeObserver, p0)
//             else -> MapboxMap.v(target as MapboxMap, p0)
//         }
//     }
//
//     override fun statusChanged(p0: Boolean) {
//         MapboxHttpClient.a(target as MapboxHttpClient, p0)
//     }
//
//     /**
//      * target must be a function returning Boolean, otherwise the cast fails when called.
//      */
//     override fun test(p0: Any?): Boolean {
//         return (target as (Any?) -> Boolean).invoke(p0)
//     }
