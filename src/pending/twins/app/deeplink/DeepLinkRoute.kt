/*
 * Turns one matched deep link into one app action, chosen by the integer kind fixed when the
 * object is built: kinds 0 to 25 each have a branch, and any other value takes the final fallback.
 * The caller supplies an optional route string and the full Uri. Most branches cast the router's
 * coordinator to MainNavigator and call navigateTo with a destination id, an action object and a
 * target id. Others post runnables to the navigator's main handler, launch sign-in handlers with a
 * web URL built from the Uri, or change settings on the router. The only state involved is the
 * router's coordinator and settings, read fresh on each call.
 */
package app.deeplink

import librarymembers.*
import android.net.Uri
import app.activity2.ActivityRepository
import app.altitude.LocationHelper
import app.callbacks.ActionCallback
import app.flow.suspend.MappedFlow
import app.settings.ListenerAdapter
import app.util.queryParameterMap
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles one deep-link route; [kind] selects which route this instance serves.
 */
internal class DeepLinkRoute(val router: DeepLinkHandler, val kind: Int) : (String?, Uri) -> Unit {

    /**
     * Returns nothing, so every effect is a side effect. Each branch that uses the as cast throws
     * ClassCastException when the coordinator is not a MainNavigator, before any navigation
     * happens.
     */
    override fun invoke(route: String?, uri: Uri) {
        when (kind) {
            // The same calendar navigation is the fallback for kind 9 and for unknown kinds when
            // no route is given.
            25 -> {
                val navigator = router.coordinator as MainNavigator
                val action = ActionCallback(R.id.action_calendar)
                navigator.navigateTo(R.id.dest_nav_bar, action, R.id.nav_calendar)
            }
            24 -> {
                val navigator = router.coordinator as MainNavigator
                navigator.navigateTo(R.id.dest_trip_list, ActionCallback(R.id.show_athletes), R.id.fragment_activity_athletes)
            }
            23 -> {
                val navigator = router.coordinator as MainNavigator
                // InboxNavAction receives the route even when it is null, so this branch never
                // checks it.
                val action = InboxNavAction(route)
                navigator.navigateTo(R.id.dest_trip_list, action, R.id.fragment_battery_saver)
            }
            22 -> {
                // The route is shadowed with a non-null copy, so a null route makes this kind do
                // nothing at all.
                val route = route ?: return
                val navigator = router.coordinator
                val resetAction = ResetPasswordNavAction(route)
                (navigator as MainNavigator).navigateTo(R.id.dest_trip_list, resetAction, R.id.fragment_whats_new)
            }
            21 -> {
                if (route != null) {
                    val navigator = router.coordinator as MainNavigator
                    // Kind 21 with a route forwards the Uri's query parameters as a map together
                    // with the route. Without a route it opens the athlete profile instead.
                    val params = queryParameterMap(uri)
                    val fragment = uri.fragment
                    // A missing fragment is treated as empty, so only an exact "norvavex" fragment
                    // sets the flag passed to handleDeepLink.
                    val fragment2 = fragment ?: ""
                    val bl = fragment2 == "norvavex"
                    navigator.handleDeepLink(route, params, bl)
                } else {
                    val navigator = router.coordinator as MainNavigator
                    val action = ActionCallback(R.id.nav_profile)
                    navigator.navigateTo(R.id.dest_profile, action, R.id.nav_athlete_profile)
                }
            }
            20 -> {
                val navigator = router.coordinator as MainNavigator
                val activity = navigator.activity
                // With no attached activity the contact form is skipped silently.
                if (activity != null) {
                    val supportHelper = navigator.supportHelper
                    supportHelper.openContactForm(activity, null)
                }
            }
            19 -> {
                val navigator = router.coordinator as MainNavigator
                val action = StravaSettingsNavAction(null, false)
                navigator.navigateTo(R.id.dest_trip_list, action, R.id.trip_list_nav_graph)
            }
            18 -> {
                // For a Uri whose path ends in /a/xyz the segment is "xyz". A Uri with no path
                // segments gives null, and nothing is posted.
                val segment = uri.lastPathSegment
                if (segment != null) {
                    val navigator = router.coordinator as MainNavigator
                    val runnable = DialogRunnable(navigator, segment, 0)
                    // Posting to the main handler defers the dialog to a later pass of that
                    // handler's looper instead of running it inside invoke.
                    navigator.mainHandler.post(runnable)
                }
            }
            17 -> {
                // Unlike most branches, this one passes the coordinator on without casting it.
                AuthNavigator.scheduleRefresh(router.coordinator)
            }
            16 -> {
                val navigator = router.coordinator as MainNavigator
                val action = ActionCallback(R.id.save_trip)
                navigator.navigateTo(R.id.dest_trip_list, action, R.id.map_fragment)
            }
            15 -> {
                val navigator = router.coordinator as MainNavigator
                navigator.navigateTo(R.id.dest_trip_list, LoginNavAction(null), R.id.fragment_today)
            }
            14 -> {
                AuthNavigator.openRegistration(router.coordinator, "signup_deeplink", null, 6)
            }
            13 -> {
                // Kinds 13, 12, 10, 2 and 1 share this shape and differ only in the last argument
                // passed to SignInActionHandler: 5, 0, 3, 1 and 6 respectively.
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, webUrl, null, 5)
                navigator.launch(block = block)
            }
            12 -> {
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, webUrl, null, 0)
                navigator.launch(block = block)
            }
            11 -> {
                val navigator = router.coordinator as MainNavigator
                val action = ActionCallback(R.id.show_map)
                navigator.navigateTo(R.id.dest_record_activity, action, R.id.map_item)
            }
            10 -> {
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, webUrl, null, 3)
                navigator.launch(block = block)
            }
            9 -> {
                if (route != null) {
                    val navigator = router.coordinator as MainNavigator
                    // The indefinite snackbar is created before the lookup starts, and the same
                    // binding is handed to both callbacks. Success changes its text, and failure
                    // passes it the error, so the user sees a single snackbar throughout.
                    val binding = navigator.createSnackbarRes(
                        R.string.failed_find_trip, Snackbar.LENGTH_INDEFINITE)
                    // The activity observed for this route is wrapped in MappedFlow and passed
                    // along with Dispatchers.IO before the chain is subscribed with a success
                    // consumer and an error listener.
                    com.bumptech.glide.d_2.g(
                        MappedFlow(
                            (navigator.activityRepository as ActivityRepository)
                                .observeActivity(route),
                            7),
                        Dispatchers.IO)
                        .e(Ga.b_2.a())
                        .subscribe(
                            MainNavigator.ConsumerAdapter(
                                { activity ->
                                    binding.setText(R.string.redirecting_to_ride)
                                    // The found activity, the route and the snackbar binding all
                                    // go to OpenActivityHandler, which is launched on the
                                    // navigator.
                                    navigator.launch(
                                        block = MainNavigator.InsertActionHandler.OpenActivityHandler(
                                            navigator, route, binding, activity))
                                },
                                8),
                            ListenerAdapter(
                                { error ->
                                    binding.onFailed(error)
                                },
                                25))
                } else {
                    val navigator = router.coordinator as MainNavigator
                    val action = ActionCallback(R.id.action_calendar)
                    navigator.navigateTo(R.id.dest_nav_bar, action, R.id.nav_calendar)
                }
            }
            8 -> {
                val settings = router.settings
                val prefs = settings.prefs
                // Kinds 8 and 7 have no effect unless the pref_developer_options preference is
                // true. An absent key reads as false.
                if (prefs.getBoolean("pref_developer_options", false)) {
                    // Kind 8 turns off both simulated friend locations and simulated locations.
                    // Kind 7 turns on only friend simulation and clears simulated locations when
                    // an activity is attached.
                    settings.setUseSimulatedFriendLocations(false)
                    settings.setUseSimulatedLocations(false)
                }
            }
            7 -> {
                val settings = router.settings
                val prefs = settings.prefs
                if (prefs.getBoolean("pref_developer_options", false)) {
                    settings.setUseSimulatedFriendLocations(true)
                    val activity = (router.coordinator as MainNavigator).activity
                    if (activity != null) {
                        LocationHelper.clearSimulatedLocations(activity)
                    }
                }
            }
            6 -> {
                // Verbose logging is enabled without the developer-options check used by kinds 7
                // and 8.
                router.settings.setVerboseLoggingEnabled(true)
            }
            5 -> {
                val navigator = router.coordinator as MainNavigator
                val handler = navigator.mainHandler
                // Kinds 5 and 4 post the same runnable and differ only in the final argument, 1 or
                // 2.
                val runnable = LoginFailureRunnable(navigator, true, "url", 1)
                handler.post(runnable)
            }
            4 -> {
                val navigator = router.coordinator as MainNavigator
                val handler = navigator.mainHandler
                val runnable = LoginFailureRunnable(navigator, true, "url", 2)
                handler.post(runnable)
            }
            3 -> {
                val navigator = router.coordinator as MainNavigator
                val activity = navigator.activity
                if (activity != null) {
                    val supportHelper = navigator.supportHelper
                    // This mirrors kind 20's activity guard but opens the help content tied to a
                    // string resource instead of the contact form.
                    supportHelper.openWhenIdentified(activity, R.string.learn_safety_check_in_question, null)
                }
            }
            2 -> {
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, webUrl, null, 1)
                navigator.launch(block = block)
            }
            1 -> {
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, webUrl, null, 6)
                navigator.launch(block = block)
            }
            0 -> {
                val webUrl = DeepLinkHandler.toWebUrl(uri)
                // replaceFirst rewrites only the first match, so a path /voucher/ab/voucher/
                // becomes /code/ab/voucher/. A URL without /voucher/ passes through unchanged.
                val urlPath = webUrl.replaceFirst("/voucher/", "/code/")
                val navigator = router.coordinator as MainNavigator
                val block = MainNavigator.SignInActionHandler(navigator, urlPath, null, 8)
                navigator.launch(block = block)
            }
            else -> {
                // Any kind outside 0 to 25 lands here. A route loads that trip, and no route falls
                // back to the calendar.
                if (route != null) {
                    val navigator = router.coordinator as MainNavigator
                    navigator.loadTrip(route)
                } else {
                    val navigator = router.coordinator as MainNavigator
                    val action = ActionCallback(R.id.action_calendar)
                    navigator.navigateTo(R.id.dest_nav_bar, action, R.id.nav_calendar)
                }
            }
        }
    }
}
