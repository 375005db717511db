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

/** Post-sign-in action names: a link that needs an account stores one and runs it after sign-in. */
const val POST_SIGN_IN_ACTION_JOIN_EVENT = "POST_SIGN_IN_ACTION_JOIN_EVENT"
const val POST_SIGN_IN_ACTION_REDEEM_CODE = "POST_SIGN_IN_ACTION_REDEEM_CODE"
const val POST_SIGN_IN_ACTION_CLAIM_PASS = "POST_SIGN_IN_ACTION_CLAIM_PASS"
const val POST_SIGN_IN_ACTION_JOIN_GROUP = "POST_SIGN_IN_ACTION_JOIN_GROUP"
const val POST_SIGN_IN_ACTION_JOIN_FAMILY = "POST_SIGN_IN_ACTION_JOIN_FAMILY"
const val POST_SIGN_IN_ACTION_JOIN_TRIP = "POST_SIGN_IN_ACTION_JOIN_TRIP"
const val POST_SIGN_IN_ACTION_ADD_FRIEND = "POST_SIGN_IN_ACTION_ADD_FRIEND"

/**
 * Opens [destination]. RESORTS with an id opens that resort (a resort slug from the link), TRIPS
 * the logbook where trips are listed, the highlights kinds their popup.
 */
fun ScreenNavigator.switchTab(destination: NavigationDestination, id: String? = null) {
    val f = this as RecordFabController
    when (destination) {
        NavigationDestination.RECORDING -> f.navigateToRecord()
        NavigationDestination.RESORTS ->
            if (id != null) f.handleDeepLink(id, emptyMap(), true) else f.selectTab(R.id.navigation_resorts)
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

/** The help screen of the support helper. */
fun ScreenNavigator.goToHelp() {
    val f = this as RecordFabController
    f.activity?.let { f.supportHelper.openSupport(it, null) }
}

/** An e-mail to support. */
fun ScreenNavigator.goToSettingsGetInTouch() {
    val f = this as RecordFabController
    f.activity?.let { f.supportHelper.prepareSupportEmail(it, R.string.contact_us_storytelling, null) }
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

// The account actions take the link in its web form, which the server resolves.

fun ScreenNavigator.goToAddFriend(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_ADD_FRIEND, url)

/** The event's overview (no account needed to look at it). */
fun ScreenNavigator.goToEvent(code: String?) {
    val f = this as RecordFabController
    if (code != null) f.mainHandler.post(ShowDialogRunnable(f, code, 0))
}

fun ScreenNavigator.goToJoinFamily(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_JOIN_FAMILY, url)

fun ScreenNavigator.goToJoinGroup(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_JOIN_GROUP, url)

fun ScreenNavigator.goToJoinTrip(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_JOIN_TRIP, url)

fun ScreenNavigator.goToClaimPass(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_CLAIM_PASS, url)

fun ScreenNavigator.handleVoucherClaim(url: String?) = runAccountAction(POST_SIGN_IN_ACTION_REDEEM_CODE, url)

/**
 * Account actions need a signed-in user: signed in, the action runs now; otherwise the user is
 * asked to sign in and the action is kept to run after sign-in. A link without its address does
 * nothing.
 */
fun ScreenNavigator.runAccountAction(action: String, url: String?) {
    if (url.isNullOrBlank()) return
    val f = this as RecordFabController
    val pending = PostSignInAction(action, url)
    f.launch {
        f.requireSignIn(R.string.account_required_for_link, "deeplink", { f.runAccountAction(pending) }, pending)
    }
}

/** A post-sign-in action runs through the navigator that stored it. */
fun PostSignInAction.run(navigator: RecordFabController) = navigator.runAccountAction(this)
