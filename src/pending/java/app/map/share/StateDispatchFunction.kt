package app.map.share

import account.state.NotificationsState
import account.state.NotificationsViewModel
import android.graphics.Bitmap
import android.widget.ImageView
import app.account.auth.ResetPasswordState
import app.account.auth.ResetPasswordViewModel
import app.account.auth.TermsDialogFragment
import app.account.auth.TermsState
import app.analytics.SignUpEvent
import app.sharecard.CardType
import com.bumptech.glide.Glide
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.material.card.MaterialCardView
import com.melvinia.beacon.internal.presentation.webview.f
import db.Resort
import executors.BackgroundTasks
import flows.Flows
import repository.CacheStore
import repository.ClearCacheTask
import repository.ClearLocalStoreTask
import repository.LocalStore
import app.activity2.UserStore
import schedulers.IoScheduler
import session.SignOutHandler
import app.share.DaySummary
import app.share.IxdaRia
import app.share.LifetimeSummary
import app.share.Season
import app.share.ShareState
import sharing.TripSource
import app.sos.ui.LocationPermission
import app.sos.ui.SosViewState
import app.flow.suspend.Failure
import app.flow.suspend.Loading
import app.flow.suspend.Success
import text.StringUtils2
import ui.GeoUtils

/**
 * Shared observer, reducer and helper callback; [tag] selects which one runs on [target].
 */
class StateDispatchFunction(@JvmField val target: Any?, @JvmField val tag: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (this.tag) {
            0 -> {
                val resortsShareCardFragment = this.target as ResortsShareCardFragment
                val shareState = (obj) as ShareState
                // A null binding means the view is not present, and the state update is dropped
                // with a null result.
                val binding = resortsShareCardFragment.binding ?: return null
                val resortsShareCardBinding = binding as FragmentResortsShareCardBinding
                val textView = resortsShareCardBinding.textView
                val secondTextView = resortsShareCardBinding.secondTextView
                // The when has no else branch, so a new ShareState source subtype fails to compile
                // until it is handled here. Day summaries and friend comparisons get a null title.
                val title = when (val share = shareState.source) {
                    is Season -> share.title
                    is TripSource -> share.title
                    is DaySummary -> null
                    is LifetimeSummary -> share.title
                    is IxdaRia -> null
                }
                secondTextView.setText(title)
                val aSync = shareState.resorts
                if (aSync is Success<*>) {
                    val list = (aSync.value) as List<*>
                    val statedispatchfunction = StateDispatchFunction(resortsShareCardBinding, 1)
                    // Logos are only requested once per fragment
                    if (!resortsShareCardFragment.visible) {
                        resortsShareCardFragment.pendingCount = 0
                        resortsShareCardFragment.visible = true
                        var i = 0
                        while (i < 6) {
                            // Tag 1 maps each slot index 0..5 to its card and image pair, so the
                            // loop bound of 6 must stay equal to the number of slots tag 1
                            // handles. Index 6 or more throws IndexOutOfBoundsException.
                            val pair = (statedispatchfunction.invoke(i)) as Pair<*, *>
                            val first = pair.first as MaterialCardView
                            val second = pair.second as ImageView
                            if (i < list.size) {
                                val resort = list.get(i) as Resort
                                first.setVisibility(0)
                                val logo = resort.logo
                                if (logo != null && !StringUtils2.isBlank(logo)) {
                                    // Counted only for slots that start a network load. Blank or
                                    // missing logos get the placeholder directly and are never
                                    // counted.
                                    resortsShareCardFragment.pendingCount++
                                    val request = Glide.with(first.getContext()).load(logo)
                                    GeoUtils.withPlaceholder(request, 2131231575)
                                        .I(ActivityContext(resortsShareCardFragment, 0))
                                        .into(second)
                                } else {
                                    second.setImageResource(2131231575)
                                }
                            } else {
                                // Slots beyond the list size are hidden with GONE, so fewer than
                                // six resorts leave no empty cards.
                                first.setVisibility(8)
                            }
                            i++
                        }
                    }
                    // Six slots are shown, and the rest go into the "more" label. For example, 9
                    // resorts show 6 logos and 3 in the label. Exactly 6 or fewer hides the label.
                    val size = list.size - 6
                    if (size > 0) {
                        textView.setVisibility(0)
                        textView.setText(resortsShareCardFragment.getString(2132018930, size))
                    } else {
                        textView.setVisibility(8)
                    }
                }
                resortsShareCardBinding.fourthStatLabel.setValue(shareState.daysRecorded)
                resortsShareCardBinding.thirdStatLabel.setValue(shareState.runCount)
                resortsShareCardBinding.secondStatLabel.setValue(shareState.timeOnRuns)
                resortsShareCardBinding.firstStatLabel.setValue(shareState.vertical)
                // Only the pins and heatmap card types are valid for this fragment. Any other card
                // type throws IllegalStateException, so reusing the fragment for another type
                // fails here.
                val async = when (resortsShareCardFragment.cardType) {
                    CardType.RESORT_PINS -> shareState.resortPinsBitmap
                    CardType.RESORT_HEATMAP -> shareState.resortHeatmapBitmap
                    else -> {
                        throw IllegalStateException(
                            "Invalid card type for ResortsShareCardFragment"
                        )
                    }
                }
                // The bitmap fades in only once the async value is Success. Loading and Failure
                // leave the previous image unchanged.
                if (async is Success<*>) {
                    resortsShareCardFragment.fadeInBitmap(async.value as Bitmap)
                }
                Unit
            }
            1 -> {
                val fragmentResortsShareCardBinding = this.target as FragmentResortsShareCardBinding
                when (((obj) as Int)) {
                    0 -> Pair(
                        fragmentResortsShareCardBinding.logoOneCardView,
                        fragmentResortsShareCardBinding.logoOneImageView
                    )
                    1 -> Pair(
                        fragmentResortsShareCardBinding.logoTwoCardView,
                        fragmentResortsShareCardBinding.logoTwoImageView
                    )
                    2 -> Pair(
                        fragmentResortsShareCardBinding.logoThreeCardView,
                        fragmentResortsShareCardBinding.logoThreeImageView
                    )
                    3 -> Pair(
                        fragmentResortsShareCardBinding.logoFourCardView,
                        fragmentResortsShareCardBinding.logoFourImageView
                    )
                    4 -> Pair(
                        fragmentResortsShareCardBinding.logoFiveCardView,
                        fragmentResortsShareCardBinding.logoFiveImageView
                    )
                    5 -> Pair(
                        fragmentResortsShareCardBinding.logoSixCardView,
                        fragmentResortsShareCardBinding.logoSixImageView
                    )
                    else -> {
                        throw IndexOutOfBoundsException()
                    }
                }
            }
            2 -> {
                val transparentRunsLiftsShareCardFragment = this.target as TransparentRunsLiftsShareCardFragment
                val shareState2 = (obj) as ShareState
                val binding2 = transparentRunsLiftsShareCardFragment.binding ?: return null
                val transparentRunsLiftsShareCardBinding = binding2 as FragmentTransparentRunsLiftsShareCardBinding
                transparentRunsLiftsShareCardBinding.secondStat.setValue(shareState2.runCount)
                transparentRunsLiftsShareCardBinding.thirdStat.setValue(shareState2.vertical)
                transparentRunsLiftsShareCardBinding.firstStat.setValue(shareState2.distance)
                // The text view shows (VISIBLE) only while there is no background bitmap, and it
                // is hidden (GONE) once one exists.
                transparentRunsLiftsShareCardBinding.textView.setVisibility(
                    if (shareState2.transparentRunsLiftsBackgroundBitmap == null) 0 else 8
                )
                val async2 = shareState2.transparentRunsLiftsBitmap
                if (async2 is Success<*>) {
                    transparentRunsLiftsShareCardFragment.fadeInBitmap(async2.value as Bitmap)
                }
                Unit
            }
            3, 4, 6, 7, 8, 9, 10, 13, 14, 15, 16, 17, 18, 19, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("StateDispatchFunction kind ${tag} waits in StateDispatchFunction.2.kt")
            5 -> {
                val locationPermission = this.target as LocationPermission
                val sosViewState3 = (obj) as SosViewState
                // This reducer returns a copy of the state with only the permission replaced. The
                // rest of the state is left as it was.
                sosViewState3.copy(locationPermission = locationPermission)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val function2 = this.target as Function2<String, Any?, Any?>
                val string = (obj) as String
                // The second argument is always null here, so the callee gets only the string.
                function2.invoke(string, null)
                Unit
            }
            12 -> {
                val notificationsViewModel = this.target as NotificationsViewModel
                (obj) as NotificationsState
                // Ignores the incoming state and rebuilds it from the stored preference, which
                // defaults to false when the preference was never set.
                NotificationsState(
                    notificationsViewModel.settings.preferences.getBoolean(
                        "pref_notify_nearby",
                        false
                    )
                )
            }
            20 -> {
                val resetPasswordViewModel = this.target as ResetPasswordViewModel
                val resetPasswordState2 = (obj) as ResetPasswordState
                // Login runs only when both the email and the password are non-empty.
                if (resetPasswordState2.successEmail.length > 0 && resetPasswordState2.successPassword.length > 0) {
                    resetPasswordViewModel.execute(
                        Flows.fromSuspend(
                            IoScheduler.INSTANCE,
                            f(resetPasswordViewModel, resetPasswordState2, null, 7)
                        ),
                        SummaryStateReducer(20)
                    )
                }
                Unit
            }
            21 -> {
                val termsDialogFragment2 = this.target as TermsDialogFragment
                val (async8) = (obj) as TermsState
                if (async8 is Success<*>) {
                    val analyticsManager = termsDialogFragment2.analyticsManager
                    // A missing source is reported as "Unknown" so the sign-up event is still
                    // sent.
                    val str2 = termsDialogFragment2.analyticsSource ?: "Unknown"
                    analyticsManager.trackEvent(SignUpEvent(str2, "google"))
                    termsDialogFragment2.q0()
                    Unit
                } else if (async8 is Loading<*>) {
                    val binding16 = termsDialogFragment2.binding as FragmentTermsDialogBinding?
                    if (binding16 == null) {
                        null
                    } else {
                        D1_2.C0(binding16.button, SummaryStateReducer2(20))
                        Unit
                    }
                } else {
                    if (async8 is Failure<*>) {
                        val binding17 = termsDialogFragment2.binding as FragmentTermsDialogBinding?
                        if (binding17 != null) {
                            D1_2.X(binding17.button, 2132018659)
                        }
                        termsDialogFragment2.showError(async8.error, null)
                    }
                    Unit
                }
            }
            else -> {
                val signOutHandler = this.target as SignOutHandler
                (obj) as Boolean?
                val localStore = signOutHandler.localStore as LocalStore
                // The local store and the cache are cleared on their own executors. This call
                // returns before they finish, while the account fields below are cleared at once.
                BackgroundTasks.run(localStore.executor, ClearLocalStoreTask(localStore, 0))
                val cacheStore = signOutHandler.cacheStore as CacheStore
                BackgroundTasks.run(cacheStore.executor, ClearCacheTask(cacheStore, 1))
                val accountStore = signOutHandler.accountStore as UserStore
                accountStore.putValue(UserStore.metadataKey, null)
                // The token, credentials, cached user, profile and resort ids are cleared, so no
                // account data from the old session remains.
                accountStore.setToken(null)
                accountStore.setCredentials(null, null, null)
                accountStore.cachedUser = null
                accountStore.putValue(UserStore.profileKey, null)
                accountStore.setResortIds(emptyList())
                // The sync time goes back to 0, so the next account starts with no recorded last
                // sync.
                accountStore.putValue(UserStore.syncTimeKey, 0L)
                Unit
            }
        }
    }
}
