/*
 * Turns incoming intents and URIs into in-app navigation, imports or settings changes. Share
 * actions gather content URIs from the stream extra or the clip data and pass them to the activity
 * importer. All other intents with data go through handleUri, which tries SOS share links first,
 * then foreign and content URIs, then sign-in callbacks on the localhost host, then defers links
 * while onboarding shows, and finally runs the first route whose regex matches the whole path.
 * Route handlers call the screen navigator, and several steps cast it to RecordFabController to
 * reach its extra state and methods.
 */
package app.deeplink

import analytics.AnalyticsManager
import analytics.UrlOpenEvent
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import app.activity.DeviceVendor
import app.activity.importer.ActivityImporter
import app.activity.importer.ImportMode
import app.settings.SignInOutcome
import app.sos.SosLinks
import app.util.getQueryParameterMap
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import logging.Log

// =============================================================================
//  DeepLinkHandler — deep link / intent share routing
//
//  Handles:
//    - "slopes://" deep links
//    - web links on the app's own hosts
//    - Android share intents (ACTION_SEND, ACTION_SEND_MULTIPLE)
// =============================================================================
class DeepLinkHandler2(
    private val uiCoordinator: ScreenNavigator,
    private val bulkImporter: ActivityImporter,
    private val analyticsManager: AnalyticsManager,
    private val slopesSettings: SlopesSettings,
) {

    /**
     * toWebUrl first swaps the slopes scheme prefix for the app's web base, then, when
     * BackendUrls.root is non-null, replaces the web host prefix (with or without the "my."
     * subdomain) with that root; with no root the first result is returned unchanged.
     */
    companion object {
        // Convert a slopes:// URI to equivalent https:// absolute URL; with a server configured
        // (BackendUrls), the app's web hosts are that server, as the API's is.
        fun toWebUrl(uri: Uri): String = uri.toString().replace("slopes://", "https://my.skiapp.example/")
            .let { url -> com.zalmetix.slopes.api.BackendUrls.root?.let { url.replace(Regex("^https://(my\\.)?skiapp\\.example/"), it) } ?: url }
    }

    /**
     * The handler gets the first capture group of the pattern, or null when the pattern has no
     * group, plus the full URI for routes that rebuild a web URL.
     */
    private data class Route(val pattern: Regex, val handler: (param: String?, uri: Uri) -> Unit)

    /**
     * Hosts accepted for https links; any other host is rejected unless the scheme is slopes or
     * content.
     */
    private val allowedHosts = listOf("my.skiapp.example", "skiapp.example")

    private val routes = listOf(
        Route(Regex("/app/account")) { _, _ -> uiCoordinator.goToSettingsAccount(null) },
        Route(Regex("/account")) { _, _ -> uiCoordinator.goToSettingsAccount(null) },

        Route(Regex("/app/addFriend/(.+)")) { _, uri -> uiCoordinator.goToAddFriend(toWebUrl(uri)) },
        Route(Regex("/addFriend/(.+)")) { _, uri -> uiCoordinator.goToAddFriend(toWebUrl(uri)) },

        Route(Regex("/app/event/(.+)")) { code, _ -> uiCoordinator.goToEvent(code) },
        Route(Regex("/event/(.+)")) { code, _ -> uiCoordinator.goToEvent(code) },

        Route(Regex("/app/family/(.+)/join")) { _, uri -> uiCoordinator.goToJoinFamily(toWebUrl(uri)) },
        Route(Regex("/family/(.+)/join")) { _, uri -> uiCoordinator.goToJoinFamily(toWebUrl(uri)) },

        Route(Regex("/app/friends")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.FRIENDS) },
        Route(Regex("/friends")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.FRIENDS) },

        Route(Regex("/app/group/(.+)/join")) { _, uri -> uiCoordinator.goToJoinGroup(toWebUrl(uri)) },
        Route(Regex("/group/(.+)/join")) { _, uri -> uiCoordinator.goToJoinGroup(toWebUrl(uri)) },

        Route(Regex("/app/help")) { _, _ -> uiCoordinator.goToHelp() },
        Route(Regex("/help")) { _, _ -> uiCoordinator.goToHelp() },

        Route(Regex("/app/pass/(.+)/claim")) { _, uri -> uiCoordinator.goToClaimPass(toWebUrl(uri)) },
        Route(Regex("/pass/(.+)/claim")) { _, uri -> uiCoordinator.goToClaimPass(toWebUrl(uri)) },

        Route(Regex("/password/reset/(.+)")) { code, _ -> uiCoordinator.goToResetPassword(code) },

        Route(Regex("/app/premium/buy")) { _, _ -> uiCoordinator.goToPremiumSell() },
        Route(Regex("/premium/buy")) { _, _ -> uiCoordinator.goToPremiumSell() },
        Route(Regex("/app/premium/learn")) { _, _ -> uiCoordinator.goToPremiumSell() },
        Route(Regex("/premium/learn")) { _, _ -> uiCoordinator.goToPremiumSell() },

        Route(Regex("/app/recording")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.RECORDING) },
        Route(Regex("/recording")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.RECORDING) },

        Route(Regex("/app/resorts/(.+)/explore")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },
        Route(Regex("/resorts/(.+)/explore")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },

        Route(Regex("/app/resorts/(.+)")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },
        Route(Regex("/resorts/(.+)")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },

        Route(Regex("/app/resorts")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },
        Route(Regex("/resorts")) { id, _ -> uiCoordinator.switchTab(NavigationDestination.RESORTS, id) },

        Route(Regex("/app/signin")) { _, _ -> uiCoordinator.goToSignIn() },
        Route(Regex("/signin")) { _, _ -> uiCoordinator.goToSignIn() },

        Route(Regex("/app/signup")) { code, _ -> uiCoordinator.goToSignUp(code) },
        Route(Regex("/signup")) { code, _ -> uiCoordinator.goToSignUp(code) },

        Route(Regex("/app/store")) { _, _ -> uiCoordinator.goToStore() },
        Route(Regex("/store")) { _, _ -> uiCoordinator.goToStore() },

        Route(Regex("/app/strava")) { _, _ -> uiCoordinator.goToIntegrationSettings(DeviceVendor.STRAVA) },
        Route(Regex("/strava")) { _, _ -> uiCoordinator.goToIntegrationSettings(DeviceVendor.STRAVA) },

        Route(Regex("/app/support")) { _, _ -> uiCoordinator.goToHelp() },
        Route(Regex("/support")) { _, _ -> uiCoordinator.goToHelp() },

        Route(Regex("/app/code/(.+)")) { _, uri -> uiCoordinator.handleVoucherClaim(toWebUrl(uri)) },
        Route(Regex("/code/(.+)")) { _, uri -> uiCoordinator.handleVoucherClaim(toWebUrl(uri)) },

        Route(Regex("/app/voucher/(.+)/redeem")) { _, uri -> uiCoordinator.handleVoucherClaim(toWebUrl(uri)) },
        Route(Regex("/voucher/(.+)/redeem")) { _, uri -> uiCoordinator.handleVoucherClaim(toWebUrl(uri)) },

        Route(Regex("/app/inbox/(.+)")) { _, uri -> uiCoordinator.goToInbox(uri) },
        Route(Regex("/inbox/(.+)")) { _, uri -> uiCoordinator.goToInbox(uri) },
        Route(Regex("/app/inbox")) { _, uri -> uiCoordinator.goToInbox(uri) },
        Route(Regex("/inbox")) { _, uri -> uiCoordinator.goToInbox(uri) },

        Route(Regex("/app/trips")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.TRIPS) },
        Route(Regex("/trips")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.TRIPS) },

        Route(Regex("/app/trip/(.+)/join")) { _, uri -> uiCoordinator.goToJoinTrip(toWebUrl(uri)) },
        Route(Regex("/trip/(.+)/join")) { _, uri -> uiCoordinator.goToJoinTrip(toWebUrl(uri)) },

        Route(Regex("/app/trip/(.+)")) { code, _ ->
            uiCoordinator.switchTab(NavigationDestination.RECORDING)
            // The recording tab is selected before the trip opens, so the trip is shown from that
            // tab.
            uiCoordinator.goToTrip(code)
        },
        Route(Regex("/trip/(.+)")) { code, _ ->
            uiCoordinator.switchTab(NavigationDestination.RECORDING)
            uiCoordinator.goToTrip(code)
        },

        Route(Regex("/app/getintouch")) { _, _ -> uiCoordinator.goToSettingsGetInTouch() },
        Route(Regex("/getintouch")) { _, _ -> uiCoordinator.goToSettingsGetInTouch() },

        Route(Regex("/app/yearHighlights")) { _, _ ->
            uiCoordinator.switchTab(NavigationDestination.HIGHLIGHTS)
        },
        Route(Regex("/app/seasonHighlights")) { _, _ ->
            uiCoordinator.switchTab(NavigationDestination.SEASON_HIGHLIGHTS)
        },
        Route(Regex("/yearHighlights")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.HIGHLIGHTS) },
        Route(Regex("/seasonHighlights")) { _, _ -> uiCoordinator.switchTab(NavigationDestination.SEASON_HIGHLIGHTS) },

        Route(Regex("/app/enableVerboseLogging")) { _, _ ->
            slopesSettings.trackingIsVerbose = true
            // After the setting flips, the user lands on the recording tab, where tracking takes
            // place.
            uiCoordinator.switchTab(NavigationDestination.RECORDING)

            Log.log.info("Verbose logging for tracking enabled")
        },

        Route(Regex("/enable-simulated-locations")) { _, _ ->
            slopesSettings.useSimulatedLocations = true
            // The flag is stored in settings before switching tabs, so the recording screen reads
            // the new value.
            uiCoordinator.switchTab(NavigationDestination.RECORDING)

            Log.log.info("Simulated locations enabled")
        },
        Route(Regex("/disable-simulated-locations")) { _, _ ->
            slopesSettings.useSimulatedLocations = false
            uiCoordinator.switchTab(NavigationDestination.RECORDING)

            Log.log.info("Simulated locations disabled")
        },

        Route(Regex("/app/activity/(.+)")) { slug, _ -> uiCoordinator.goToActivity(slug) },
        Route(Regex("/activity/(.+)")) { slug, _ -> uiCoordinator.goToActivity(slug) },
    )

    /**
     * Share actions never fall through to URI routing, even when no usable URI remains after
     * filtering.
     */
    fun handleIntent(intent: Intent, activity: MainActivity) {
        val uri = intent.data
        Log.log.info("Handle deep link. Data: $uri")

        // Files shared to the app
        if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
            // URIs shared as extras
            val extraUris: List<Uri> = when (intent.action) {
                // From API 34 the typed getter is used; older releases use the deprecated untyped
                // one, and a missing extra becomes an empty list.
                Intent.ACTION_SEND_MULTIPLE -> {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                    }).orEmpty()
                }

                Intent.ACTION_SEND -> {
                    // On older releases the extra is read as any Parcelable and kept only if it is
                    // a Uri, so a wrong type yields null rather than an exception.
                    val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    }
                    // A missing or non-Uri extra gives an empty list, which lets the clip data be
                    // used instead.
                    listOfNotNull(extra)
                }

                else -> emptyList()
            }

            // URIs shared as clip data
            val clipUris = intent.clipData?.let { clipdata ->
                if (extraUris.isNotEmpty()) {
                    // Returning null here makes orEmpty() give an empty clip list, so clip items
                    // are read only when no extra URI was found.
                    null // extras take precedence over clip data
                } else {
                    (0 until clipdata.itemCount).mapNotNull {
                        // Clip items carrying only text have a null uri and are dropped by
                        // mapNotNull.
                        clipdata.getItemAt(it).uri
                    }
                }
            }.orEmpty()

            // Keep only content URIs that don't come from this app's own providers
            val uris = (extraUris + clipUris).filterNotNull()
                .filter {
                    // Only content URIs pass, and any authority containing the app's package name
                    // is excluded, so files the app itself exposed are not imported again;
                    // distinct() then removes a URI found twice.
                    it.scheme == "content" && it.authority?.contains("com.zalmetix.slopes") != true
                }
                .distinct()
            if (uris.isNotEmpty()) {
                shareUris(uris, activity)
            }
        } else if (uri != null) {
            handleUri(uri, activity)
        }
    }

    /**
     * Returns false only for a URI whose scheme is neither slopes nor content and whose host is
     * not allowed; every other path through this method returns true, including unmatched routes,
     * which go home instead.
     */
    fun handleUri(uri: Uri, activity: MainActivity?): Boolean {

        // SOS share links: the "sos-share" host or an empty host on the slopes scheme,
        //   or the SOS web host over https
        val sosShareId =
            uri.path?.let {
                // Each branch picks a SOS pattern that must match the whole path; group 1 of the
                // match is the share id, and no match or a null path leaves sosShareId null.
                when {
                    uri.scheme == "slopes" && uri.host == "sos-share" ->
                        SosLinks.sosSharePattern.matchEntire(it)
                    uri.scheme == "slopes" && uri.host.isNullOrEmpty() -> SosLinks.slopesPattern.matchEntire(it)

                    uri.scheme == "https" && uri.host == "sos.skiapp.example" -> SosLinks.slopesPattern.matchEntire(it)
                    else -> null
                }?.groupValues?.get(1)
            }
        if (sosShareId != null) {
            val controller = uiCoordinator as RecordFabController
            // The pending flag is set at once, while the screen itself opens later on the main
            // thread through the posted runnable.
            controller.sosSharePending = true
            controller.mainHandler.post { controller.openSosShare(sosShareId) }

            // The event uses a fixed "/sos-share" path, so the share id is not sent to analytics.
            analyticsManager.trackEvent(UrlOpenEvent("/sos-share"))

            return true
        }

        // Reaching this check means the URI is not a SOS link; a slopes URI or an allowed host
        // skips the block and goes on to callback and route handling.
        if (uri.scheme != "slopes" && !allowedHosts.contains(uri.host)) {
            if (uri.scheme == "content") {
                // This app's own content URIs that point at a resort
                if (uri.host == "com.zalmetix.slopes") {
                    // For example, a content URI with this app's own authority and path segments
                    // "resorts", "123" opens resort "123" through handleDeepLink with no extra
                    // parameters.
                    if (uri.pathSegments.firstOrNull() == "resorts") {
                        uri.pathSegments.last().let { resortId ->
                            (uiCoordinator as RecordFabController).handleDeepLink(resortId, emptyMap(), false)
                            return true
                        }
                    }
                }

                // Any other content URI is imported
                shareUris(listOf(uri), activity)
                // Any other content URI, including this app's own ones that are not resort links,
                // is handed to the importer.
                return true
            }
            return false
        }

        // Third-party sign in callback: Ikon auth code, or integration
        val host = uri.host
        val params = uri.getQueryParameterMap()
        Log.log.info("Third party auth. host=$host, params=$params")
        // Only a slopes URI can get here with host "localhost", since that host is not in
        // allowedHosts, so such callbacks must use the slopes scheme.
        if (host == "localhost") {
            fun parseIntegration(params: Map<String, Any>): SignInOutcome? {
                // A missing status means this is not an integration callback; "success" and
                // "cancelled" map directly, and any other value becomes Failed with the message
                // parameter, or null when that is blank.
                return when (params["status"] as String?) {
                    null     -> null
                    "success"   -> SignInOutcome.Success
                    "cancelled" -> SignInOutcome.Cancelled
                    else        -> SignInOutcome.Failed(message = (params["message"] as String?)?.takeIf { !it.isBlank() })
                }
            }
            val outcome = parseIntegration(params)
            if (outcome != null) {
                val controller = uiCoordinator as RecordFabController
                val preferenceRepository = slopesSettings
                // The pending slug is read and then cleared before the kind check, so a second
                // callback for the same sign-in finds no pending integration and is only logged.
                val slug = preferenceRepository.sharedPreferences.getString("pref_pending_integration_slug", null)
                val kind = DeviceVendor.entries.firstOrNull { it.slug == slug }
                preferenceRepository.setPendingIntegrationSlug(null)

                if (kind == null) {
                    Log.log.warning("Integration callback $outcome with no pending integration")
                    return true
                }
                when (outcome) {
                    // The account is refreshed inside rxSingle first, and only then is the
                    // connection reported as succeeded or failed.
                    SignInOutcome.Success -> {
                        rxSingle { controller.refreshAccount() }
                            .subscribe(
                                { controller.onIntegrationConnected(kind) },
                                { controller.onIntegrationConnectFailed(kind) },
                            )
                    }

                    SignInOutcome.Cancelled -> {
                        controller.navigateForKind(kind)
                    }

                    is SignInOutcome.Failed -> {
                        // A null or blank server message falls back to the generic sign-in failure
                        // string, which is also null when the controller has no activity.
                        val msg = outcome.message
                            ?: controller.activity?.getString(R.string.integration_sign_in_failed)
                        controller.navigateForKind(kind, message = msg)
                    }
                }
                // Any parsed status is consumed here, whether or not a pending integration
                // existed.
                return true
            } else if (params.containsKey("code")) {
                // Ikon start
                if (!IkonSettingsViewModel.lastUrl.isBlank()) {
                    // The code parameter is acted on only when the view model's lastUrl is not
                    // blank; otherwise handling continues to path routing.
                    Log.log.info("Ikon auth. params=$params")
                    val code = params["code"]
                    if (code != null) {
                        uiCoordinator.handleIkonAuthCode(authCode = code)
                        return true
                    }
                    else if (params.containsKey("error")) {
                        uiCoordinator.handleIkonAuthCode(error = params["error"])
                        return true
                    }
                }
            }
        }
        // A URI with no path is reported as handled without navigating anywhere.
        val path = uri.path ?: return true

        // Deep links wait until onboarding is done
        val controller = uiCoordinator as RecordFabController
        if (controller.shouldShowWelcome()) {
            Log.log.debug("Onboarding should show, so delaying deep link $uri")
            // While the welcome flow should show, the URI is stored on the controller in place of
            // being routed.
            controller.deepLinkUri = uri
            return true
        }

        // Find route
        val route = routes.firstOrNull { it.pattern.matchEntire(path) != null }
        if (route != null) {
            // Retrieve parameter if there is one
            val matchResult = route.pattern.matchEntire(path)!!
            // For "/event/abc" the pattern has one group, so groupValues is ["/event/abc", "abc"]
            // and param is "abc"; for "/resorts" there is no group and param is null.
            val param = if (matchResult.groupValues.size > 1) matchResult.groupValues[1] else null
            // Execute action
            route.handler(param, uri)
            // Only matched routes are tracked, and the raw path is sent, so "/event/abc" and
            // "/app/event/abc" arrive as different events.
            analyticsManager.trackEvent(UrlOpenEvent(path))
            return true
        } else {
            Log.log.warning("Deep link not handled. Uri: $uri")

            // An unknown path still returns true, and navigation goes home with the back stack
            // cleared, launched on the main dispatcher.
            controller.launch(Dispatchers.Main) {
                controller.goToHome(clearBackstack = true)
            }

            return true
        }
    }

    fun shareUris(uris: List<Uri>, activity: Activity?) {
        // The passed activity wins; otherwise the controller's activity is used, and with neither
        // the import is silently skipped.
        val activity = activity ?: (uiCoordinator as RecordFabController).activity ?: return
        val view = activity.findViewById<View>(R.id.toolbarFab)

        // The toolbar FAB view is passed with the URIs, and ImportMode.ASK is used for every
        // caller of this method.
        bulkImporter.importUris(activity, view, uris, ImportMode.ASK)
    }
}
