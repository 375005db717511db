package app.deeplink

import android.net.Uri
import app.activity.DeviceVendor
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.NavigationFriendsDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import kotlinx.coroutines.launch

// The screens DeepLinkHandler2's routes open. Like the helpers in ScreenNavigator.kt they work on
// the RecordFabController behind the navigator.

/** The coordinator under the name the deep link tasks and dialogs take it by. */
typealias RouteHost = RecordFabController

/**
 * Opens [destination]. RESORTS with an id opens that resort (a resort slug from the link), TRIPS
 * the logbook where trips are listed, the highlights kinds their popup.
 */
fun ScreenNavigator.switchTab(destination: NavigationDestination, id: String? = null) {
    val f = this as RecordFabController
    when (destination) {
        NavigationDestination.RECORDING -> f.navigateToRecord()
        NavigationDestination.RESORTS ->
            if (id != null) f.handleDeepLink(id, emptyMap(), false) else f.selectTab(R.id.navigation_resorts)
        NavigationDestination.FRIENDS ->
            f.navigateTo(NavigationFriendsDirections.actionGlobalNavToFriends(), R.id.friendsFragment)
        NavigationDestination.TRIPS -> f.selectTab(R.id.navigation_logbook)
        NavigationDestination.HIGHLIGHTS ->
            f.mainHandler.post { f.activity?.let { f.highlightsManager.showYear(it, null) } }
        NavigationDestination.SEASON_HIGHLIGHTS ->
            f.mainHandler.post { f.activity?.let { f.highlightsManager.showSeason(it, null) } }
    }
}

/** The account tab. */
fun ScreenNavigator.goToSettingsAccount(source: String?) {
    (this as RecordFabController).selectTab(R.id.navigation_account)
}

fun ScreenNavigator.goToSignIn() = navigateToLogin()

fun ScreenNavigator.goToSignUp(code: String?) = navigateToRegistration("signup_deeplink")

fun ScreenNavigator.goToResetPassword(token: String?) {
    if (token != null) {
        (this as RecordFabController).navigateTo(ResetPasswordNavAction(token), R.id.resetPasswordFragment)
    }
}

fun ScreenNavigator.goToPremiumSell() = (this as RecordFabController).navigateToPremium()

fun ScreenNavigator.goToStore() {
    (this as RecordFabController).navigateTo(NavigationAccountDirections.actionGlobalNavToMerch(), R.id.merchFragment)
}

/**
 * The help screen of the support helper. Posted, as the highlights routes are: a link that starts
 * MainActivity is handled in its onCreate, before the controller has the activity.
 */
fun ScreenNavigator.goToHelp() {
    val f = this as RecordFabController
    f.mainHandler.post { f.activity?.let { f.supportHelper.openSupport(it, null) } }
}

/** An e-mail to support. */
fun ScreenNavigator.goToSettingsGetInTouch() {
    val f = this as RecordFabController
    f.mainHandler.post { f.activity?.let { f.supportHelper.prepareSupportEmail(it, R.string.contact_us_storytelling, null) } }
}

fun ScreenNavigator.goToIntegrationSettings(vendor: DeviceVendor) {
    (this as RecordFabController).navigateForKind(vendor)
}

/** The inbox, at the notification the link names (its last path segment) when it names one. */
fun ScreenNavigator.goToInbox(uri: Uri) {
    val segments = uri.pathSegments
    val notificationId = if (segments.size >= 2 && segments[segments.size - 2] == "inbox") segments.last() else null
    (this as RecordFabController).navigateTo(InboxNavAction(notificationId), R.id.inboxFragment)
}

/** The trip: fetched from the server into the trips and then shown. */
fun ScreenNavigator.goToTrip(tripId: String?) {
    val f = this as RecordFabController
    if (tripId != null) f.importTrip(tripId) else f.selectTab(R.id.navigation_logbook)
}

/** The activity's summary. */
fun ScreenNavigator.goToActivity(activityId: String?) {
    val f = this as RecordFabController
    if (activityId != null) {
        f.navigateTo(NavigationLogbookDirections.actionGlobalNavToSummary(arrayOf(activityId)), R.id.summaryFragment)
    } else {
        f.selectTab(R.id.navigation_logbook)
    }
}

/** The event's overview (no account needed to look at it). */
fun ScreenNavigator.goToEvent(code: String?) {
    val f = this as RecordFabController
    if (code != null) f.mainHandler.post(ShowDialogRunnable(f, code, 0))
}

// The account actions take the link in its web form, which the server resolves. Each asks the
// user to sign in first and then to confirm (PostSignInActionCoroutine, PostSignInDialogAction).

fun ScreenNavigator.goToAddFriend(url: String?) = runAccountAction(url, 0)

fun ScreenNavigator.goToClaimPass(url: String?) = runAccountAction(url, 1)

fun ScreenNavigator.goToJoinFamily(url: String?) = runAccountAction(url, 3)

fun ScreenNavigator.goToJoinGroup(url: String?) = runAccountAction(url, 5)

fun ScreenNavigator.goToJoinTrip(url: String?) = runAccountAction(url, 6)

fun ScreenNavigator.handleVoucherClaim(url: String?) = runAccountAction(url, 8)

/** Starts the account action of [kind] for [url]; a link without its address does nothing. */
fun ScreenNavigator.runAccountAction(url: String?, kind: Int) {
    if (url.isNullOrBlank()) return
    val f = this as RecordFabController
    f.launch { PostSignInActionCoroutine(f, url, kind).invoke(this) }
}

/** A post-sign-in action runs through the navigator that stored it (PendingActionRunner kind 17). */
fun PostSignInAction.run(navigator: RecordFabController) = app.recording4.PendingActionRunner(17, this, navigator).run()
