/*
 * Maps each deep-link route, chosen by kind, to an action on the UI coordinator. p1 and p2 are
 * cast per branch, so a kind paired with arguments of the wrong type fails with a
 * ClassCastException. Most branches cast owner.uiCoordinator to RouteHost and then navigate, post
 * a Runnable to its main handler, or pass a DeepLinkTask built from the link's web URL to B_2.x.
 * Kinds 7 to 9 change owner.slopesSettings. Any unlisted kind opens the trips list, and every
 * branch returns Unit.
 */
package app.deeplink

import librarymembers.*
import android.net.Uri
import app.activity.ActivityRepository
import app.bridge2.FlowBlock
import app.account.CallbackAdapter
import app.location.SimulatedLocationProvider
import app.util7.ImageUtils
import com.zalmetix.slopes.R

/** Deep-link handlers: p1 is the argument taken from the link, p2 the link's Uri. */
class DeepLinkHandler(
    val owner: DeepLinkHandler2,
    val kind: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                p1 as String?
                val webUrl = DeepLinkHandler2.toWebUrl(p2 as Uri)
                // The web URL goes through bd.x_2.F0 with the path strings /voucher/ and /code/,
                // and that result is what DeepLinkTask kind 8 receives.
                val url = bd.x_2.F0(webUrl, "/voucher/", "/code/")
                val host = owner.uiCoordinator as RouteHost
                app.startup.B_2.x(host, null, null, DeepLinkTask(host, url, null, 8), 3)
            }

            1 -> {
                val host = owner.uiCoordinator
                // A trip id loads that trip; without one, the link falls back to the trips list.
                val tripId = p1 as String?
                if (tripId != null) (host as RouteHost).loadTrip(tripId)
                else host.navigateWithArgs(R.id.main_navigation, B1.a_2(R.id.action_global_nav_to_trips), R.id.trips)
            }

            2 -> {
                val host = owner.uiCoordinator
                val url = DeepLinkHandler2.toWebUrl(p2 as Uri)
                val h = host as RouteHost
                // Kinds 2, 3, 12, 13 and 14 share this shape and differ only in the DeepLinkTask
                // kind code: 1, 6, 3, 0 and 5.
                app.startup.B_2.x(h, null, null, DeepLinkTask(h, url, null, 1), 3)
            }

            3 -> {
                val host = owner.uiCoordinator
                val rawUrl = DeepLinkHandler2.toWebUrl(p2 as Uri)
                val h = host as RouteHost
                app.startup.B_2.x(h, null, null, DeepLinkTask(h, rawUrl, null, 6), 3)
            }

            4 -> {
                p2 as Uri
                val host = owner.uiCoordinator as RouteHost
                host.activity?.let {
                    // prepareSupportEmail runs only while the host has an activity.
                    host.supportHelper.prepareSupportEmail(it, R.string.contact_us_storytelling, null)
                }
            }

            5 -> {
                val host = owner.uiCoordinator as RouteHost
                // Posts PostedAction kind 2, the year highlights, with flag true, so the year
                // popup key is set when the year window is open. Kind 6 below does the same for
                // the season.
                host.mainHandler.post(PostedAction(host, true, "url", 2))
            }

            6 -> {
                val host = owner.uiCoordinator as RouteHost
                host.mainHandler.post(PostedAction(host, true, "url", 1))
            }

            7 -> owner.slopesSettings.setVerboseLoggingEnabled(true)
            8 -> {
                val prefs = owner.slopesSettings
                // Developer options must already be on; otherwise the link changes nothing.
                if (prefs.preferences.getBoolean("pref_developer_options", false)) {
                    // Turning simulated locations on is followed by clearSimulatedLocations, which
                    // runs only if an activity is available.
                    prefs.setUseSimulatedLocations(true)
                    (owner.uiCoordinator as RouteHost).activity?.let {
                        SimulatedLocationProvider.clearSimulatedLocations(it)
                    }
                }
            }

            9 -> {
                val prefs = owner.slopesSettings
                if (prefs.preferences.getBoolean("pref_developer_options", false)) {
                    // Switches off both own and friend simulated locations, unlike kind 8, which
                    // sets only the own flag.
                    prefs.setUseSimulatedLocations(false)
                    prefs.setUseSimulatedFriendLocations(false)
                }
            }

            10 -> {
                p1 as String?
                val host = owner.uiCoordinator
                if (p1 != null) {
                    val h = host as RouteHost
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the loading snackbar stays up until one
                    // of the two ErrorHandler callbacks dismisses it.
                    val familyProgress = h.showSnackbar(R.string.loading_family, -2)
                    val activityResult = nc.b_2.a(
                        FlowBlock((h.sessionStore as ActivityRepository).getActivity(p1), 11),
                        td.e_2.t,
                    ).e(Wa.b_2.a())
                    // ErrorHandler kind 4 navigates to the summary for p1, and kind 5, its else
                    // branch, shows and logs an error. Both hold familyProgress, so whichever one
                    // runs removes it.
                    activityResult.g(
                        db.e_2(
                            CallbackAdapter(27, ErrorHandler(familyProgress, h, p1, 4)),
                            CallbackAdapter(14, ErrorHandler(familyProgress, h, p1, 5)),
                            bb.c_2.c,
                        ),
                    )
                } else {
                    host.navigateWithArgs(R.id.main_navigation, B1.a_2(R.id.action_global_nav_to_trips), R.id.trips)
                }
            }

            11 -> {
                val host = owner.uiCoordinator
                host.navigateWithArgs(R.id.map_navigation, B1.a_2(R.id.action_global_nav_to_map), R.id.map)
            }

            12 -> {
                val host = owner.uiCoordinator
                val url = DeepLinkHandler2.toWebUrl(p2 as Uri)
                val h = host as RouteHost
                app.startup.B_2.x(h, null, null, DeepLinkTask(h, url, null, 3), 3)
            }

            13 -> {
                val host = owner.uiCoordinator
                val url = DeepLinkHandler2.toWebUrl(p2 as Uri)
                val h = host as RouteHost
                app.startup.B_2.x(h, null, null, DeepLinkTask(h, url, null, 0), 3)
            }

            14 -> {
                val host = owner.uiCoordinator
                val url = DeepLinkHandler2.toWebUrl(p2 as Uri)
                val h = host as RouteHost
                app.startup.B_2.x(h, null, null, DeepLinkTask(h, url, null, 5), 3)
            }

            15 -> owner.uiCoordinator.navigateToRegistration("signup_deeplink")

            16 -> {
                val host = owner.uiCoordinator
                val action = LoginNavAction(null)
                (host as RouteHost).navigateTo(action, R.id.login)
            }

            17 -> (owner.uiCoordinator as RouteHost).showMap()
            18 -> owner.uiCoordinator.scheduleRefresh()
            19 -> {
                p1 as String?
                val uri = p2 as Uri
                // The code is the link's last path segment; for example, a path ending in /abc
                // gives abc. Without a segment, nothing is shown.
                val code = uri.lastPathSegment
                if (code != null) {
                    val h = owner.uiCoordinator as RouteHost
                    h.mainHandler.post(ShowDialogRunnable(h, code, 0))
                }
            }

            20 -> {
                val host = owner.uiCoordinator
                val action = StravaSettingsNavAction(null, false)
                (host as RouteHost).navigateTo(action, R.id.strava_settings)
            }

            21 -> {
                val host = owner.uiCoordinator as RouteHost
                host.activity?.let { activity ->
                    host.supportHelper.openSupport(activity, null)
                }
            }

            22 -> {
                val resortId = p1 as String?
                val uri = p2 as Uri
                // Without a resort id, the link opens the Mapbox map in the resorts navigation
                // instead.
                if (resortId != null) {
                    val host = owner.uiCoordinator
                    val params = ImageUtils.getQueryParameterMap(uri)
                    // The fragment picks the norvavex view, e.g. #norvavex; query parameters pass
                    // through as a map.
                    val showNorvavex = uri.fragment == "norvavex"
                    (host as RouteHost).showResort(resortId, params, showNorvavex)
                } else {
                    owner.uiCoordinator.navigateWithArgs(R.id.resorts_navigation, B1.a_2(R.id.action_global_nav_to_mapbox_map), R.id.mapbox_map)
                }
            }

            23 -> {
                // The reset password screen opens only when the link carries a token; otherwise
                // nothing happens.
                val token = p1 as String?
                if (token != null) {
                    val host = owner.uiCoordinator
                    val action = ResetPasswordNavAction(token)
                    (host as RouteHost).navigateTo(action, R.id.reset_password)
                }
            }

            24 -> {
                val deepLinkId = p1 as String?
                val host = owner.uiCoordinator
                // The inbox opens even when deepLinkId is null, and InboxNavAction receives it as
                // is.
                val action = InboxNavAction(deepLinkId)
                (host as RouteHost).navigateTo(action, R.id.inbox)
            }

            25 -> (owner.uiCoordinator as RouteHost).navigateToRecord()
            26 -> {
                val host = owner.uiCoordinator
                val action = B1.a_2(R.id.action_global_nav_to_about)
                (host as RouteHost).navigateTo(action, R.id.about)
            }

            else -> {
                val host = owner.uiCoordinator
                host.navigateWithArgs(R.id.main_navigation, B1.a_2(R.id.action_global_nav_to_trips), R.id.trips)
            }
        }
        return Unit
    }
}
