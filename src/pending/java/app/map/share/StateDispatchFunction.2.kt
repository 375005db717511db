/*
 * Two private dispatchers each choose a branch by the integer kind. Each branch casts target and
 * obj to the types it expects and returns Unit, null, an animator, a Boolean or a copied state.
 * Most branches read the Mavericks Async fields of a screen's state: Success moves on (navigation
 * calls, sharing, analytics), Loading puts a button into its busy form, and Fail restores the
 * button and shows the error, often followed by a state reset on the view model.
 * StateDispatchFunctionRestL51 throws for every kind that StateDispatchFunctionRest3 handles, so
 * no kind is served by both. Several branches return null instead of Unit when the fragment's
 * binding or activity is gone.
 */
package app.map.share

import account.state.IntegrationsState
import account.state.NotificationsState
import account.state.NotificationsViewModel
import account.state.PremiumInfoState
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import auth.EmailAttempt
import app.account.auth.ForgotPasswordState
import auth.GoogleAttempt
import app.account.auth.LoginState
import auth.RegistrationCompleteDirections
import app.account.auth.RegistrationState
import app.account.auth.ResetPasswordState
import app.account.auth.ResetPasswordViewModel
import app.account.auth.TermsDialogFragment
import app.account.auth.TermsState
import app.analytics.LoginEvent
import app.analytics.SignUpEvent
import base.HiddenState
import app.sharecard.CardType
import com.bumptech.glide.Glide
import com.zalmetix.slopes.databinding.FragmentForgotPasswordBinding
import com.zalmetix.slopes.databinding.FragmentJoinTripDialogBinding
import com.zalmetix.slopes.databinding.FragmentLoginBinding
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTermsDialogBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer2
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.TripInviteResponse
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.material.card.MaterialCardView
import com.melvinia.beacon.internal.presentation.webview.f
import crashes.CrashReporter
import db.Resort
import db.Trip
import dialogparams.DialogParams
import app.altitude.UiHelper
import executors.BackgroundTasks
import app.family.FamilyLoadCoroutine
import app.family.ManageFamilyState
import app.family.ManageFamilyViewModel
import app.family.PassAlreadyUsedInfo
import flows.Flows
import app.health.HealthSource
import helpers.Dialogs
import app.settings.Insta360SettingsState
import app.settings.Insta360SettingsViewModel
import integrations.StravaConnectResult
import app.settings.StravaSettingsState
import invites.InviteToTripSuspendLambda
import app.resorts.StateReducer
import java.util.Formatter
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import listeners.ConfirmClickListener
import logging.Logger
import lookup.LookupHolder
import app.deeplink.MainNavigator
import app.mapsearch.FlagStateReducer
import repository.CacheStore
import repository.ClearCacheTask
import repository.ClearLocalStoreTask
import app.activity2.ErrorWithDetails
import repository.GoogleSignInResult
import repository.LocalStore
import repository.SignInResult
import app.activity2.UserStore
import app.dispatch.DispatchTask2
import schedulers.IoScheduler
import session.SignOutHandler
import app.share.DaySummary
import app.share.IxdaRia
import app.share.LifetimeSummary
import app.share.Season
import app.share.ShareState
import sharing.TripSource
import app.sos.ui.LocationPermission
import app.sos.ui.SendOption
import app.sos.ui.SosRecordingDialogFragment
import app.sos.ui.SosShareDialogFragment
import app.sos.ui.SosViewState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import subscriptions.SubscriptionOrigin
import app.slopes.coroutines.SuspendBody
import text.StringUtils2
import time.DurationConverter
import app.trip.ui.InviteToTripState
import app.trip.ui.InviteToTripViewModel
import trips.JoinTripCallback
import app.trip.ui.JoinTripDialogFragment
import app.trip.ui.JoinTripState
import trips.ResultCallback
import ui.GeoUtils
import app.util.DownloadProgress
import util.openUrl

// Parked kinds 3, 4, 6, 7, 8, 9, 13, 17, 18, 19, 22, 23, 24, 25, 26, 27, 28 (10, 14, 15 and 16 are in StateDispatchFunction.kt) of StateDispatchFunction (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class StateDispatchFunctionRest3(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * The kind picks the branch, and every other kind throws IllegalArgumentException. A target or
     * obj of the wrong type fails the cast with ClassCastException before any work is done.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The SOS recording dialog's button handler acts on the resolved button action and not
            // on a raw click. CREATE and TRY_AGAIN clear the code with updateCode(null), CANCEL
            // cancels the SOS manager, and SEND_TO_SOMEONE shares a link.
            3 -> {
                val sosRecordingDialogFragment = this.target as SosRecordingDialogFragment
                val sosViewState = (obj) as SosViewState
                when (sosViewState.resolveButtonAction()) {
                    SendOption.CREATE, SendOption.TRY_AGAIN -> {
                        sosRecordingDialogFragment.viewModel.updateCode(null)
                        Unit
                    }
                    SendOption.CANCEL -> {
                        sosRecordingDialogFragment.viewModel.sosManager.cancel()
                        Unit
                    }
                    SendOption.SEND_TO_SOMEONE -> {
                        // Sharing needs both a code and an attached activity. If either is null,
                        // the branch falls through to null and nothing is shared.
                        val num = sosViewState.sos.code
                        if (num != null) {
                            val activity = sosRecordingDialogFragment.activity
                            if (activity != null) {
                                // The shared link is a fixed base with the code appended, so the
                                // code alone tells the recipient's side which SOS to find.
                                val createShareIntent = sosRecordingDialogFragment.shareDirector.createShareIntent(
                                    activity,
                                    "https://sos.skimap.example/sos-find/" + num,
                                    null
                                )
                                activity.startActivity(createShareIntent)
                                // This return leaves invoke straight from inside the nested when,
                                // so the null below is only reached when sharing was skipped.
                                return Unit
                            }
                        }
                        null
                    }
                }
            }
            4 -> {
                // The share dialog takes its code from the fragment arguments under "code", not
                // from the view state. A missing argument is replaced by an empty string, so a
                // link is still built.
                val sosShareDialogFragment = this.target as SosShareDialogFragment
                val sosViewState2 = (obj) as SosViewState
                when (sosViewState2.resolveButtonAction()) {
                    SendOption.CANCEL -> {
                        sosShareDialogFragment.viewModel.sosManager.cancel()
                        Unit
                    }
                    SendOption.SEND_TO_SOMEONE -> {
                        val activity2 = sosShareDialogFragment.activity
                        if (activity2 == null) {
                            null
                        } else {
                            val createShareIntent2 = sosShareDialogFragment.shareDirector.createShareIntent(
                                activity2,
                                "https://sos.skimap.example/sos-find/" + (sosShareDialogFragment.requireArguments().getString("code") ?: ""),
                                null
                            )
                            activity2.startActivity(createShareIntent2)
                            Unit
                        }
                    }
                    // Unlike kind 3, which passes null to updateCode, this branch passes the
                    // argument code back to updateCode.
                    SendOption.CREATE, SendOption.TRY_AGAIN -> {
                        val viewModel = sosShareDialogFragment.viewModel
                        viewModel.updateCode(sosShareDialogFragment.requireArguments().getString("code") ?: "")
                        Unit
                    }
                }
            }
            // Returns an ObjectAnimator on the view's alpha, aimed at 0 when the target is a
            // HiddenState and at 1 otherwise. It is returned unstarted, so the caller has to start
            // it. With a single value, ofFloat animates from the view's current alpha.
            6 -> {
                val state = this.target as GeoUtils
                val view = (obj) as View
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    if (state is HiddenState) 0.0f else 1.0f
                )
            }
            // A failed trip deletion is only logged with the trip id. Nothing is rethrown or shown
            // to the user.
            7 -> {
                val trip2 = this.target as Trip
                val th = (obj) as Throwable
                Logger.logException(th, "Failed to delete trip " + trip2.id)
                Unit
            }
            // The invite runs only when the view model yields a trip name for this state.
            // InviteToTripSuspendLambda then runs on the IO scheduler and StateReducer(19) folds
            // its result into state. With no name, nothing happens.
            8 -> {
                val inviteToTripViewModel = this.target as InviteToTripViewModel
                val inviteToTripState = (obj) as InviteToTripState
                if (inviteToTripViewModel.getTripName(inviteToTripState) != null) {
                    inviteToTripViewModel.execute(
                        Flows.fromSuspend(
                            IoScheduler.INSTANCE,
                            InviteToTripSuspendLambda(inviteToTripViewModel, inviteToTripState, null, 22)
                        ),
                        StateReducer(19)
                    )
                }
                Unit
            }
            // The join-trip dialog is rendered from two independent Async fields. The invite
            // response fills the content first, then the join response sets the button and
            // progress state. The value invoke returns comes only from the second chain.
            9 -> {
                val joinTripDialogFragment = this.target as JoinTripDialogFragment
                val joinTripState = (obj) as JoinTripState
                val aSync2 = joinTripState.inviteResponse
                if (aSync2 is Success<*>) {
                    val tripInviteResponse = aSync2.value as TripInviteResponse
                    val binding3 = joinTripDialogFragment.binding
                    if (binding3 != null) {
                        val fragmentJoinTripDialogBinding = binding3 as FragmentJoinTripDialogBinding
                        val view2 = fragmentJoinTripDialogBinding.root
                        val avatarImageView = fragmentJoinTripDialogBinding.avatar
                        val layout = fragmentJoinTripDialogBinding.layout
                        val tripData = tripInviteResponse.data
                        // The trip owner is looked up among the friends by id. The header avatar
                        // shows that friend, or a placeholder when the owner is not in the list.
                        val match = tripData.owner
                        val find2 = tripData.friends.find { onlineFriend -> onlineFriend.id == match }
                        if (find2 != null) {
                            AvatarImageView.bindFriend(avatarImageView, find2)
                        } else {
                            avatarImageView.showPlaceholder()
                        }
                        // The row of small avatars holds every friend except the owner.
                        val filter = tripData.friends.filter { onlineFriend -> onlineFriend.id != match }
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 32dp to whole
                        // pixels for the current density. For example, at density 2.0 each avatar
                        // is 64 px square.
                        val applyDimension = TypedValue.applyDimension(
                            1,
                            32f,
                            view2.resources.displayMetrics
                        ).roundToInt()
                        // The row is cleared first. Each state emission rebuilds it, and without
                        // the clear the avatars would pile up on every update.
                        layout.removeAllViews()
                        filter.forEachIndexed { i5, onlineFriend2: OnlineFriend ->
                            val avatarImageView2 = AvatarImageView(view2.context)
                            val marginLayoutParams = ViewGroup.MarginLayoutParams(applyDimension, applyDimension)
                            // The first avatar has no start margin and each later one gets the
                            // same dimension spacing, so gaps appear only between avatars.
                            marginLayoutParams.setMarginStart(
                                if (i5 == 0) 0 else joinTripDialogFragment.resources.getDimensionPixelSize(
                                    2131166426
                                )
                            )
                            layout.addView(avatarImageView2, marginLayoutParams)
                            AvatarImageView.bindFriend(avatarImageView2, onlineFriend2)
                        }
                        // The total row width is the avatar count times the avatar size plus one
                        // gap fewer than the avatar count. For example, 3 friends at 64 px with an
                        // 8 px gap give 192 + 16 = 208 px. With no friends the value is minus one
                        // gap.
                        val size = filter.size * applyDimension + (filter.size - 1) * joinTripDialogFragment.resources.getDimensionPixelSize(2131166426)
                        // Gravity value 1 is Gravity.CENTER_HORIZONTAL. The layout params are
                        // read, changed and set back so the new gravity takes effect.
                        val layoutParams = layout.getLayoutParams() as FrameLayout.LayoutParams
                        // Center the avatars when they fit on screen
                        layoutParams.gravity = if (size < UiHelper.screenWidth) 1 else Gravity.START
                        layout.setLayoutParams(layoutParams)
                        // Visibility 8 is View.GONE. With no friends besides the owner, the whole
                        // scroll view is removed from the layout rather than left as empty space.
                        if (filter.isEmpty()) {
                            fragmentJoinTripDialogBinding.scrollView.setVisibility(8)
                        }
                        fragmentJoinTripDialogBinding.secondTextView.setText(tripData.name)
                        val textView = fragmentJoinTripDialogBinding.textView
                        val context = joinTripDialogFragment.context
                        // The StringBuilder backs the Formatter that formatDateRange writes into.
                        // Flag 65536 is DateUtils.FORMAT_ABBREV_MONTH. The time zone comes from
                        // the trip's offset, so the range shows in the trip's local time, not the
                        // device's.
                        val sb = StringBuilder(50)
                        textView.setText(
                            DateUtils.formatDateRange(
                                context,
                                Formatter(sb),
                                tripData.start.toEpochMilli(),
                                tripData.end.toEpochMilli(),
                                65536,
                                DurationConverter.toTimeZone(tripData.timezoneOffset).id
                            ).toString()
                        )
                        // The dialog becomes usable only after the invite data is drawn: the
                        // progress bar is hidden (8 is GONE) and both buttons are shown (0 is
                        // VISIBLE).
                        fragmentJoinTripDialogBinding.progressBar.setVisibility(8)
                        fragmentJoinTripDialogBinding.secondButton.setVisibility(0)
                        fragmentJoinTripDialogBinding.button.setVisibility(0)
                    }
                } else if (aSync2 is Fail<*>) {
                    // An invite failure shows the error with JoinTripCallback kind 0 attached,
                    // while a join failure below passes no callback.
                    joinTripDialogFragment.showError(aSync2.error, JoinTripCallback(joinTripDialogFragment, 0))
                }
                // The join response is checked even when the invite branch ran above, since both
                // Async fields can change in the same state.
                val async3 = joinTripState.joinResponse
                if (async3 is Success<*>) {
                    joinTripDialogFragment.showSnackbar(2132019357, -1, JoinTripCallback(joinTripDialogFragment, 1))
                    Unit
                } else if (async3 is Loading<*>) {
                    val binding4 = joinTripDialogFragment.binding
                    if (binding4 == null) {
                        null
                    } else {
                        val fragmentJoinTripDialogBinding2 = binding4 as FragmentJoinTripDialogBinding
                        // While the join runs, the progress bar shows and both buttons are
                        // disabled, so neither can be pressed a second time.
                        fragmentJoinTripDialogBinding2.progressBar.setVisibility(0)
                        fragmentJoinTripDialogBinding2.secondButton.setEnabled(false)
                        fragmentJoinTripDialogBinding2.button.setEnabled(false)
                        Unit
                    }
                } else if (async3 !is Fail<*>) {
                    Unit
                } else {
                    val th2 = async3.error
                    val binding5 = joinTripDialogFragment.binding
                    if (binding5 == null) {
                        null
                    } else {
                        val fragmentJoinTripDialogBinding3 = binding5 as FragmentJoinTripDialogBinding
                        joinTripDialogFragment.showError(th2, null)
                        // On failure the progress bar becomes INVISIBLE (4), not GONE, so it keeps
                        // its space, and both buttons are enabled again so the user can retry.
                        fragmentJoinTripDialogBinding3.progressBar.setVisibility(4)
                        fragmentJoinTripDialogBinding3.secondButton.setEnabled(true)
                        fragmentJoinTripDialogBinding3.button.setEnabled(true)
                        Unit
                    }
                }
            }
            // The manage-subscription press is routed by the origin of the current subscription. A
            // missing access state or subscription type falls through to Unit and does nothing.
            13 -> {
                val premiumInfoFragment = this.target as PremiumInfoFragment
                val premiumInfoState = (obj) as PremiumInfoState
                val subscriptionSummary = premiumInfoState.accessState
                if (subscriptionSummary != null) {
                    val currentSubscriptionType = subscriptionSummary.currentSubscriptionType
                    if (currentSubscriptionType != null) {
                        // The when has no else, so each SubscriptionOrigin value needs its own
                        // branch, and adding an enum value will stop this from compiling.
                        return when (currentSubscriptionType) {
                            SubscriptionOrigin.GOOGLE -> {
                                // The GOOGLE and APPLE origins each open a fixed external page
                                // through openUrl, since the subscription is managed outside the
                                // app.
                                openUrl(premiumInfoFragment.context, "https://play.google.com/store/account/subscriptions")
                                Unit
                            }
                            SubscriptionOrigin.APPLE -> {
                                openUrl(premiumInfoFragment.context, "https://support.apple.com/billing")
                                Unit
                            }
                            SubscriptionOrigin.WEB -> {
                                // A WEB subscription runs SuspendBody on the IO scheduler, and
                                // ResultCallback(21) handles the result.
                                val viewModel2 = premiumInfoFragment.viewModel
                                viewModel2.execute(
                                    Flows.fromSuspend(IoScheduler.INSTANCE, SuspendBody(viewModel2, null, 22)),
                                    ResultCallback(21)
                                )
                                Unit
                            }
                            SubscriptionOrigin.OTHER -> {
                                premiumInfoFragment.showMessage(2132018411)
                                Unit
                            }
                            // NONE should not reach this button. It is recorded to the crash
                            // reporter and the log and a message is shown, but no exception is
                            // thrown, so the screen stays up.
                            SubscriptionOrigin.NONE -> {
                                val illegalStateException = IllegalStateException(
                                    "Showing manage subscription button with SubscriptionOrigin.NONE"
                                )
                                CrashReporter.getInstance().record(illegalStateException)
                                Logger.logError(illegalStateException.localizedMessage)
                                premiumInfoFragment.showMessage(2132018410)
                                Unit
                            }
                        }
                    }
                }
                Unit
            }
            // LoginState is destructured by position, so the three names depend on the order of
            // its component functions, not on these names.
            17 -> {
                val loginFragment = this.target as LoginFragment
                val (postLoginAction, aSync3, signInIsGoogle) = (obj) as LoginState
                if (aSync3 is Success<*>) {
                    val signInResult = aSync3.value as SignInResult
                    // A Google sign-in does not finish here. It opens the terms dialog with the id
                    // token and the source "login". Only other sign-in results run the post-login
                    // action and the LoginEvent.
                    if (signInResult is GoogleSignInResult) {
                        val str = signInResult.idToken
                        val activity3 = loginFragment.activity
                        if (activity3 != null) {
                            val termsDialogFragment = TermsDialogFragment()
                            val bundle = Bundle()
                            bundle.putString("arg_google_id_token", str)
                            bundle.putString("arg_analytics_source", "login")
                            termsDialogFragment.arguments = bundle
                            termsDialogFragment.x0(activity3.supportFragmentManager, null)
                        }
                    } else {
                        val navigator = loginFragment.v0() as MainNavigator
                        if (postLoginAction != null) {
                            // The post-login action is posted to the main handler 500 ms later,
                            // wrapped with the navigator in DispatchTask2(27). It runs on the main
                            // thread after the current navigation call.
                            navigator.mainHandler.postDelayed(
                                DispatchTask2(27, postLoginAction, navigator),
                                500L
                            )
                        }
                        loginFragment.analyticsManager.trackEvent(LoginEvent)
                    }
                    // A1_2.D is called with the same id on both success paths, Google or not.
                    A1_2.D(loginFragment, 2131361877)
                    Unit
                } else if (aSync3 is Loading<*>) {
                    // Only the button for the sign-in method in use is passed to D1_2.C0.
                    // signInIsGoogle picks the second button, otherwise the third.
                    if (signInIsGoogle) {
                        val binding8 = loginFragment.binding as FragmentLoginBinding?
                        if (binding8 == null) {
                            null
                        } else {
                            D1_2.C0(binding8.secondButton, SummaryStateReducer2(7))
                            Unit
                        }
                    } else {
                        val binding9 = loginFragment.binding as FragmentLoginBinding?
                        if (binding9 == null) {
                            null
                        } else {
                            D1_2.C0(binding9.thirdButton, SummaryStateReducer2(8))
                            Unit
                        }
                    }
                } else {
                    // On failure the same flag picks which button gets D1_2.X with its text
                    // resource, and the error is shown afterwards whether or not the binding is
                    // still there.
                    if (aSync3 is Fail<*>) {
                        if (signInIsGoogle) {
                            val binding10 = loginFragment.binding as FragmentLoginBinding?
                            if (binding10 != null) {
                                D1_2.X(binding10.secondButton, 2132017691)
                            }
                        } else {
                            val binding11 = loginFragment.binding as FragmentLoginBinding?
                            if (binding11 != null) {
                                D1_2.X(binding11.thirdButton, 2132018940)
                            }
                        }
                        val th3 = aSync3.error
                        loginFragment.showError(th3)
                    }
                    Unit
                }
            }
            // Registration reacts to authRequest. The attempt type picks the button and the
            // analytics label, so a Google attempt and an email attempt update different buttons.
            18 -> {
                val registrationFragment = this.target as RegistrationFragment
                val registrationState = (obj) as RegistrationState
                val registrationAttempt = registrationState.registrationAttempt
                val async5 = registrationState.authRequest
                if (async5 is Success<*>) {
                    // hasHandledAuthSuccess separates a Success already acted on, which only calls
                    // A1_2.G, from a new one, which tracks the sign-up, calls A1_2.E with the
                    // completion directions and then sets state with SummaryStateReducer2(15).
                    if (registrationState.hasHandledAuthSuccess) {
                        A1_2.G(registrationFragment)
                    } else {
                        registrationFragment.analyticsManager.trackEvent(
                            SignUpEvent(
                                registrationState.analyticsSource,
                                when (registrationAttempt) {
                                    null -> "unknown"
                                    is EmailAttempt -> "password"
                                    is GoogleAttempt -> "google"
                                }
                            )
                        )
                        val postRegistrationAction = registrationState.postRegistrationAction
                        val returnToLogbook = registrationState.returnToLogbook
                        A1_2.E(registrationFragment, RegistrationCompleteDirections(postRegistrationAction, returnToLogbook))
                        registrationFragment.viewModel.setState(SummaryStateReducer2(15))
                    }
                    Unit
                } else if (async5 is Loading<*>) {
                    // With no attempt recorded, Loading changes no button and the branch returns
                    // Unit.
                    if (registrationAttempt is GoogleAttempt) {
                        val binding12 = registrationFragment.binding as FragmentRegistrationBinding?
                        if (binding12 == null) {
                            null
                        } else {
                            D1_2.C0(binding12.submitButton, SummaryStateReducer2(11))
                            Unit
                        }
                    } else if (registrationAttempt is EmailAttempt) {
                        val binding13 = registrationFragment.binding as FragmentRegistrationBinding?
                        if (binding13 == null) {
                            null
                        } else {
                            D1_2.C0(binding13.continueButton, SummaryStateReducer2(12))
                            Unit
                        }
                    } else {
                        Unit
                    }
                } else {
                    if (async5 is Fail<*>) {
                        if (registrationAttempt is GoogleAttempt) {
                            val binding14 = registrationFragment.binding as FragmentRegistrationBinding?
                            if (binding14 != null) {
                                D1_2.X(binding14.submitButton, 2132017690)
                            }
                        } else if (registrationAttempt is EmailAttempt) {
                            val binding15 = registrationFragment.binding as FragmentRegistrationBinding?
                            if (binding15 != null) {
                                D1_2.X(binding15.continueButton, 2132018659)
                            }
                        }
                        val th4 = async5.error
                        // ErrorWithDetails goes to the email validation handler, not the generic
                        // error display. Every failure then ends with SummaryStateReducer2(13)
                        // applied to the view model state.
                        if (th4 is ErrorWithDetails) {
                            if (registrationAttempt != null) {
                                // Only an email attempt supplies an address. A Google attempt
                                // passes false and an empty string, so the handler can tell the
                                // two apart.
                                val (isEmailAttempt, email) = if (registrationAttempt is EmailAttempt) {
                                    Pair(true, registrationAttempt.email)
                                } else {
                                    Pair(false, "")
                                }
                                registrationFragment.emailValidationHandler.handle(
                                    registrationFragment.context,
                                    th4,
                                    isEmailAttempt,
                                    email
                                )
                            } else {
                                // Reaching the handler needs an attempt. A null one is only
                                // logged, and the state update below still runs.
                                Logger.logError("Registration attempt is null while handling email validation error")
                            }
                        } else {
                            registrationFragment.showError(th4)
                        }
                        registrationFragment.viewModel.setState(SummaryStateReducer2(13))
                    }
                    Unit
                }
            }
            // The reset result and the login result are checked independently in that order, so
            // one emission can act on both.
            19 -> {
                val resetPasswordFragment = this.target as ResetPasswordFragment
                val resetPasswordState = (obj) as ResetPasswordState
                val async6 = resetPasswordState.resetPasswordResult
                if (async6 is Success<*>) {
                    val viewModel3 = resetPasswordFragment.viewModel
                    // A successful reset starts a follow-up through withState with a
                    // StateDispatchFunction of kind 20, which reads the current state before
                    // acting.
                    viewModel3.withState(StateDispatchFunction(viewModel3, 20))
                } else if (async6 is Fail<*>) {
                    resetPasswordFragment.showError(async6.error)
                    // Failures of either result are shown, and SummaryStateReducer2(16) is applied
                    // in both cases.
                    resetPasswordFragment.viewModel.setState(SummaryStateReducer2(16))
                }
                val async7 = resetPasswordState.loginResult
                if (async7 is Success<*>) {
                    resetPasswordFragment.analyticsManager.trackEvent(LoginEvent)
                    A1_2.D(resetPasswordFragment, 2131361877)
                } else if (async7 is Fail<*>) {
                    resetPasswordFragment.showError(async7.error)
                    resetPasswordFragment.viewModel.setState(SummaryStateReducer2(16))
                }
                Unit
            }
            // Returns true when no entry has exactly this name or when the last such entry's value
            // is null. For example, names [a, b, a] with values [1, 2, null] and prefix "a" select
            // index 2 and give true. The match uses full equality, not startsWith.
            22 -> {
                val holder = this.target as LookupHolder
                val prefix = (obj) as String
                val abstractItems = holder.itemList
                // Last entry whose name matches the prefix
                val index = (0 until abstractItems.size()).lastOrNull { prefix == abstractItems.name(it) }
                (if (index != null) abstractItems.value(index) else null) == null
            }
            // Four Async fields are handled in a fixed order: pass info, removal, leaving, then
            // the invite. The value invoke returns comes only from the invite check at the end.
            23 -> {
                val manageFamilyFragment = this.target as ManageFamilyFragment
                val manageFamilyState = (obj) as ManageFamilyState
                val async9 = manageFamilyState.inviteResponse
                val aSync4 = manageFamilyState.passAlreadyUsedInfo
                if (aSync4 is Success<*>) {
                    // The state is reset before the pass info is acted on, so the same Success is
                    // not processed again while the dialog is open.
                    manageFamilyFragment.viewModel.resetState()
                    val passAlreadyUsedInfo = aSync4.value as PassAlreadyUsedInfo
                    // When the pass was already used, a confirmation dialog shows that person's
                    // name. Its positive button goes through ConfirmClickListener(15) with the
                    // info, and the negative button has no listener. Otherwise the member is
                    // invited at once by identifier.
                    if (passAlreadyUsedInfo.passAlreadyUsed) {
                        val context2 = manageFamilyFragment.context
                        if (context2 != null) {
                            val builder = Dialogs.createBuilder(context2, 0, 2132018013)
                            val message = manageFamilyFragment.getString(2132018011, passAlreadyUsedInfo.name)
                            (builder.params as DialogParams).message = message
                            builder.setPositiveButton(2132018012, ConfirmClickListener(15, manageFamilyFragment, passAlreadyUsedInfo))
                            builder.setNegativeButton(2132018234, null)
                            builder.create().show()
                        }
                    } else {
                        manageFamilyFragment.viewModel.inviteMember(passAlreadyUsedInfo.identifier)
                    }
                } else if (aSync4 is Fail<*>) {
                    manageFamilyFragment.showError(aSync4.error)
                    manageFamilyFragment.viewModel.resetState()
                }
                val async10 = manageFamilyState.removeFromFamilyResponse
                // For removal only a failure is handled. A successful removal needs no reaction
                // here.
                if (async10 is Fail<*>) {
                    manageFamilyFragment.showError(async10.error)
                    manageFamilyFragment.viewModel.resetState()
                }
                val async11 = manageFamilyState.leaveFamilyResponse
                if (async11 is Success<*>) {
                    A1_2.G(manageFamilyFragment)
                } else if (async11 is Fail<*>) {
                    manageFamilyFragment.showError(async11.error)
                    manageFamilyFragment.viewModel.resetState()
                }
                // A successful invite yields a String that is shared as text, and the state is
                // reset afterwards. With no activity the branch returns null and the state is not
                // reset.
                if (async9 is Success<*>) {
                    val activity4 = manageFamilyFragment.activity
                    if (activity4 != null) {
                        manageFamilyFragment.shareDirector.shareText(activity4, async9.value as String)
                        manageFamilyFragment.viewModel.resetState()
                        Unit
                    } else {
                        null
                    }
                } else {
                    if (async9 is Fail<*>) {
                        manageFamilyFragment.showError(async9.error)
                        manageFamilyFragment.viewModel.resetState()
                    }
                    Unit
                }
            }
            // The Boolean obj is cast but not used. Any value restarts the family load with
            // FamilyLoadCoroutine on the IO scheduler, and SummaryStateReducer(26) folds its
            // result into state.
            24 -> {
                val manageFamilyViewModel = this.target as ManageFamilyViewModel
                (obj) as Boolean
                manageFamilyViewModel.execute(
                    Flows.fromSuspend(IoScheduler.INSTANCE, FamilyLoadCoroutine(manageFamilyViewModel, null, 2)),
                    SummaryStateReducer(26)
                )
                Unit
            }
            // The progress value is passed on as it is, with no scaling or range check, to the
            // target's onProgress.
            25 -> {
                val downloadProgress = this.target as DownloadProgress
                val progress = (obj) as Double
                downloadProgress.onProgress(progress)
                Unit
            }
            // Only a failed disconnect is handled. It is logged, a toast is shown, and the state
            // is updated with SummaryStateReducer2(29).
            26 -> {
                val insta360SettingsFragment = this.target as Insta360SettingsFragment
                val insta360SettingsState = (obj) as Insta360SettingsState
                val disconnectResponse = insta360SettingsState.disconnectResponse
                if (disconnectResponse is Fail<*>) {
                    Logger.logException(disconnectResponse.error, "Failed to disconnect Insta360")
                    insta360SettingsFragment.showToast(2132017853, 0)
                    insta360SettingsFragment.viewModel.setState(SummaryStateReducer2(29))
                }
                Unit
            }
            // obj is not read. The flag is true only when the user is signed in and the account
            // metadata says Insta360 is enabled. Null metadata gives false because of the == true
            // check.
            27 -> {
                val insta360SettingsViewModel = this.target as Insta360SettingsViewModel
                val userStore = insta360SettingsViewModel.userStore as UserStore
                val insta360Enabled = userStore.isSignedIn() && userStore.accountMetadata?.insta360Enabled == true
                insta360SettingsViewModel.setState(FlagStateReducer(11, insta360Enabled))
                Unit
            }
            // Works as a reducer: it returns a copy of the incoming state with errorMessage taken
            // from the connect result and every other field unchanged.
            28 -> {
                val stravaConnectResult = this.target as StravaConnectResult
                val stravaSettingsState = (obj) as StravaSettingsState
                stravaSettingsState.copy(errorMessage = stravaConnectResult.errorMessage)
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// Kind 1's slots 0, 3 and 4: in StateDispatchFunction.kt (the resorts card's logos; the binding names them imageOne/Four/Five).

// Parked kinds 0, 3, 4, 6, 7, 8, 9, 10, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of StateDispatchFunction (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class StateDispatchFunctionRestL51(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Every kind handled by StateDispatchFunctionRest3 throws IllegalArgumentException here, so
     * only kinds 20 and 21 do work in this class.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // 0: in StateDispatchFunction.kt (the resorts share card's render).
            3, 4, 6, 7, 8, 9, 13, 17, 18, 19, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("StateDispatchFunction kind ${tag} waits in StateDispatchFunction.2.kt")
            // The follow-up login starts only when both successEmail and successPassword are
            // non-empty. It runs f on the IO scheduler with SummaryStateReducer(20), and nothing
            // happens if either string is empty.
            20 -> {
                val resetPasswordViewModel = this.target as ResetPasswordViewModel
                val resetPasswordState2 = (obj) as ResetPasswordState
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
            // TermsState is destructured to its first component only, the single Async this branch
            // reads.
            21 -> {
                val termsDialogFragment2 = this.target as TermsDialogFragment
                val (async8) = (obj) as TermsState
                if (async8 is Success<*>) {
                    // A successful terms acceptance tracks a sign-up labelled "google", with the
                    // source falling back to "Unknown" when none was given, and then calls q0.
                    val analyticsManager = termsDialogFragment2.analyticsManager
                    val str2 = termsDialogFragment2.analyticsSource ?: "Unknown"
                    analyticsManager.trackEvent(SignUpEvent(str2, "google"))
                    termsDialogFragment2.q0()
                    Unit
                } else if (async8 is Loading<*>) {
                    // While loading, the dialog's one button is passed to D1_2.C0. A missing
                    // binding returns null.
                    val binding16 = termsDialogFragment2.binding as FragmentTermsDialogBinding?
                    if (binding16 == null) {
                        null
                    } else {
                        D1_2.C0(binding16.button, SummaryStateReducer2(20))
                        Unit
                    }
                } else {
                    // On failure the button gets D1_2.X with its text resource if the binding
                    // exists, and the error is shown either way with no callback.
                    if (async8 is Fail<*>) {
                        val binding17 = termsDialogFragment2.binding as FragmentTermsDialogBinding?
                        if (binding17 != null) {
                            D1_2.X(binding17.button, 2132018659)
                        }
                        termsDialogFragment2.showError(async8.error, null)
                    }
                    Unit
                }
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of StateDispatchFunction, verbatim (session 6, issue11; they wait for names no part supplies):
/*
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
                    else -> {
                        throw IndexOutOfBoundsException()
                    }
*/
