/*
 * Extends SlopesStateHandler with a second index dispatch that casts receiver and arg per case,
 * like invoke. Most cases observe a screen state and turn request results into UI: login,
 * registration, password reset, forgot password and terms flows, the resort and runs or lifts
 * share cards, family management and two SOS dialogs. A Success result usually navigates or tracks
 * analytics, Loading starts a button spinner, and a Failure marks the button failed and shows the
 * error, sometimes followed by a state update so the error is handled once. Other cases start
 * background work on Dispatchers.IO, return a copied state or map a position to views. An index
 * with no branch throws IllegalStateException.
 */
package app.account

import account.ResetPasswordViewModel
import account.TermsDialogFragment
import account.TermsState
import app.deeplink.LogManager
import app.highlights.ImageLoadListener
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import app.activity.AttemptRegister
import app.activity.AuthAction
import app.activity.EmailValidationError
import app.coroutines.GoogleSignInTaskRunner
import app.crash.CrashReporter
import app.db.Resort
import app.deeplink.MainActivity
import app.deeplink.StateUpdateFunction
import app.dispatch6.ActionDispatchRunnable
import app.dispatch6.ActionDispatcher
import app.dispatch6.ResultCallback
import app.guide.SuspendTask
import app.library.DialogClickListener
import app.map.data.ResortsShareCardFragment
import app.map.data.TransparentRunsLiftsShareFragment
import app.session.FamilyViewModel
import app.session.SosStateRefresh
import app.resort2.DayCard
import app.resort2.FriendCard
import app.resort2.LifetimeCard
import app.resort2.SeasonCard
import app.resort2.ShareState
import app.resort2.TripCard
import app.sharing.SosRecordingDialog
import app.sharing.SosShareDialog
import app.sharing.SosViewState
import app.state.ResultReducer
import app.ui.base.withPlaceholder
import app.ui.button.failure
import app.ui.button.startLoading
import app.util.ui.AppUtils
import app.util4.CommonUtils

// The rest of app.account.SlopesStateHandler.invoke: the cases whose screens, stores and helpers
// are not in the build yet (11, 16 and 17 stand in SlopesStateHandler.kt now). Each goes back into the
// `when` of SlopesStateHandler.kt once its names compile.
private fun SlopesStateHandler.rest(arg: Any?): Any? {
        // Each case returns Unit for side effects, except 13, which returns a view Pair, and 22,
        // which returns a state copy.
        return when (caseIndex) {
            0 -> {
                val fragment = receiver as PremiumInfoFragment
                val state = arg as PremiumInfoState
                // The subscription origin picks how billing is managed: store-run origins open an
                // external page, WEB asks the view model, OTHER shows an error dialog, and a null
                // type does nothing.
                when (state.accessState?.currentSubscriptionType) {
                    ShareTarget.GOOGLE -> CommonUtilsW.openCustomTab(fragment.context, "https://play.google.com/store/account/subscriptions")
                    ShareTarget.APPLE -> CommonUtilsW.openCustomTab(fragment.context, "https://support.apple.com/billing")
                    ShareTarget.WEB -> {
                        val viewModel = fragment.viewModelDelegate.value as PremiumInfoViewModel
                        // The subscription work runs as SuspendTask(viewModel, null, 28) in an IO
                        // scope, and its result is folded back into state through
                        // ResultReducer(29).
                        viewModel.execute(AppUtils.createScope(Dispatchers.IO, SuspendTask(viewModel, null, 28)), ResultReducer(29))
                    }
                    ShareTarget.OTHER -> fragment.showErrorDialog(R.string.error_manage_subscription_other)
                    ShareTarget.NONE -> {
                        // This should never happen, since we should hide the manage button for this case
                        val exception = IllegalStateException("Showing manage subscription button with SubscriptionOrigin.NONE")
                        CrashReporter.getInstance().recordException(exception)
                        Logger.tree.warn(exception.localizedMessage)
                        // Even with the crash report sent, the user still gets the
                        // manage-subscription-none error dialog.
                        fragment.showErrorDialog(R.string.error_manage_subscription_none)
                    }
                    null -> {
                    }
                }
                Unit
            }
            1 -> {
                val dispatcher = receiver as ActionDispatcher
                val event = arg as ServiceException
                // The exception is not handled on the calling thread; it is wrapped in an
                // ActionDispatchRunnable and queued on the dispatcher's executor.
                dispatcher.executor().execute(ActionDispatchRunnable(dispatcher, event, 1))
                Unit
            }
            2 -> {
                val logManager = receiver as LogManager
                // Ignores arg and only refreshes the log manager.
                logManager.refresh()
                Unit
            }
            4 -> {
                val fragment = receiver as ForgotPasswordFragment
                val state = arg as ForgotPasswordState
                // Success leaves the screen, Loading spins the submit button, and only a Failure
                // shows an error; an uninitialized request does nothing.
                when (val resetRequest = state.resetRequest) {
                    is Success -> {
                        CommonUtils.navigateUp(fragment)
                        Unit
                    }
                    is Loading -> {
                        (fragment.binding as FragmentForgotPasswordBinding?)?.submitButton?.startLoading(StateUpdateFunction(2))
                    }
                    else -> {
                        // The binding is nullable, so the button failure is skipped when the view
                        // is gone, but the error message is still shown.
                        if (resetRequest is Failure) {
                            (fragment.binding as FragmentForgotPasswordBinding?)?.submitButton?.failure(R.string.submit_password_reset_failure)
                            fragment.showErrorMessage(resetRequest.error)
                        }
                        Unit
                    }
                }
            }
            5 -> {
                val fragment = receiver as LoginFragment
                val state = arg as LoginState
                val postSignInAction = state.postSignInAction
                val signInRequest = state.authRequest
                // signInIsGoogle picks which button reflects the request: the secondary one for
                // Google sign-in, the tertiary one otherwise.
                val signInIsGoogle = state.signInIsGoogle

                when (signInRequest) {
                    is Success -> {
                        val authAction = signInRequest.value as AuthAction
                        // An AttemptRegister result means the account does not exist yet, so the
                        // terms dialog opens carrying the Google ID token and analytics source
                        // login instead of completing sign-in.
                        if (authAction is AttemptRegister) {
                            val googleToken = authAction.googleIdToken
                            // With the fragment detached, activity is null and no terms dialog is
                            // shown, though navigation below still runs.
                            fragment.activity?.let { activity ->
                                val dialog = TermsDialogFragment()
                                val bundle = Bundle()
                                bundle.putString("arg_google_id_token", googleToken)
                                bundle.putString("arg_analytics_source", "login")
                                dialog.arguments = bundle
                                dialog.show(activity.supportFragmentManager, null)
                            }
                        } else {
                            val host = fragment.requireActivity() as MainActivity
                            if (postSignInAction != null) {
                                // A pending post-sign-in action is posted 500 ms later on the host
                                // activity's handler, so it runs after the navigation below
                                // instead of during this state callback.
                                host.handler.postDelayed(PendingActionRunner(17, postSignInAction, host), 500L)
                            }
                            fragment.analyticsManager.track(LoginEvent)
                        }
                        // Both success paths, the register handoff and a normal login, navigate
                        // with action_pop_login_home.
                        CommonUtils.navigateToAction(R.id.action_pop_login_home, fragment)
                        Unit
                    }
                    is Loading -> {
                        if (signInIsGoogle) {
                            (fragment.binding as FragmentLoginBinding?)?.let { it.secondaryButton.startLoading(StateUpdateFunction(3)) }
                        } else {
                            (fragment.binding as FragmentLoginBinding?)?.let { it.tertiaryButton.startLoading(StateUpdateFunction(4)) }
                        }
                    }
                    else -> {
                        if (signInRequest is Failure) {
                            if (signInIsGoogle) {
                                (fragment.binding as FragmentLoginBinding?)?.let { it.secondaryButton.failure(R.string.fail_google_login) }
                            } else {
                                (fragment.binding as FragmentLoginBinding?)?.let { it.tertiaryButton.failure(R.string.submit_password_reset_failure) }
                            }
                            fragment.showErrorMessage(signInRequest.error)
                        }
                        Unit
                    }
                }
            }
            6 -> {
                val fragment = receiver as RegistrationFragment
                val state = arg as RegistrationState
                val signUpMethod = state.registrationAttempt
                val signUpRequest = state.authRequest

                when (signUpRequest) {
                    is Success -> {
                        // hasHandledAuthSuccess splits a first Success, which tracks sign-up and
                        // goes to the avatar screen, from a later one, which only navigates up.
                        if (!state.hasHandledAuthSuccess) {
                            val analyticsSource = state.analyticsSource
                            // The analytics method label comes from the attempt type: password for
                            // email, google for Google, unknown when no attempt is recorded.
                            when (signUpMethod) {
                                is EmailRegistrationAttempt -> fragment.analyticsManager.track(SignUpEvent(analyticsSource, "password"))
                                is GoogleRegistrationAttempt -> fragment.analyticsManager.track(SignUpEvent(analyticsSource, "google"))
                                null -> fragment.analyticsManager.track(SignUpEvent(analyticsSource, "unknown"))
                            }
                            val action = ActionNavToSetAvatar(state.postRegistrationAction, state.returnToLogbook)
                            CommonUtils.navigateWithDirections(fragment, action)
                            // The state update runs after navigation is started, within the same
                            // Success handling.
                            fragment.viewModel.setState(StateUpdateFunction(11))
                        } else {
                            CommonUtils.navigateUp(fragment)
                        }
                        Unit
                    }
                    is Loading -> {
                        // Only a known attempt type starts a spinner; with a null attempt, neither
                        // button changes.
                        when (signUpMethod) {
                            is GoogleRegistrationAttempt -> {
                                (fragment.binding as FragmentRegistrationBinding?)?.let { it.googleButton.startLoading(StateUpdateFunction(7)) }
                            }
                            is EmailRegistrationAttempt -> {
                                (fragment.binding as FragmentRegistrationBinding?)?.let { it.emailButton.startLoading(StateUpdateFunction(8)) }
                            }
                            else -> Unit
                        }
                    }
                    else -> {
                        if (signUpRequest is Failure) {
                            when (signUpMethod) {
                                is GoogleRegistrationAttempt -> (fragment.binding as FragmentRegistrationBinding?)?.let { it.googleButton.failure(R.string.login_social_generic_failure) }
                                is EmailRegistrationAttempt -> (fragment.binding as FragmentRegistrationBinding?)?.let { it.emailButton.failure(R.string.submit_registration_failure) }
                                else -> {
                                }
                            }
                            val error = signUpRequest.error
                            // Email validation errors go to the lifecycle observer instead of the
                            // generic error message, and need a non-null attempt.
                            if (error is EmailValidationError) {
                                if (signUpMethod != null) {
                                    // For an email attempt with user@x the pair is (true, user@x);
                                    // a Google attempt gives (false, "").
                                    val (isEmail, email) = if (signUpMethod is EmailRegistrationAttempt) {
                                        true to signUpMethod.email
                                    } else {
                                        false to ""
                                    }
                                    fragment.lifecycleObserver.showEmailValidationError(fragment.context, error, isEmail, email)
                                } else {
                                    Logger.tree.warn("Registration attempt is null while handling email validation error")
                                }
                            } else {
                                fragment.showErrorMessage(error)
                            }

                            // Clear the error state so that we don't handle it multiple times
                            fragment.viewModel.setState(StateUpdateFunction(9))
                        }
                        Unit
                    }
                }
            }
            // Both resetPasswordResult and loginResult are checked on every state, so a reset
            // success and the login it starts are handled in turn across later states.
            7 -> {
                val fragment = receiver as ResetPasswordFragment
                val viewModelDelegate = fragment.viewModelDelegate
                val state = arg as ResetPasswordState
                val resetPasswordResult = state.resetPasswordResult
                when (resetPasswordResult) {
                    is Success -> {
                        val viewModel = viewModelDelegate.value as ResetPasswordViewModel
                        // On reset success, a handler with index 8 over the same view model is
                        // given to withState to read the current state.
                        viewModel.withState(SlopesStateHandler(8, viewModel))
                    }
                    is Failure -> {
                        fragment.showErrorMessage(resetPasswordResult.error)
                        // We can reset the request now because we handled the error
                        (viewModelDelegate.value as ResetPasswordViewModel).setState(StateUpdateFunction(12))
                    }
                    else -> Unit
                }
                // The login result is checked whether or not the reset result changed in this
                // state.
                val postLoginResult = state.loginResult
                when (postLoginResult) {
                    is Success -> {
                        fragment.analyticsManager.track(LoginEvent)
                        CommonUtils.navigateToAction(R.id.action_reset_password_to_home, fragment)
                    }
                    is Failure -> {
                        fragment.showErrorMessage(postLoginResult.error)
                        // We can reset the request now because we handled the error
                        (viewModelDelegate.value as ResetPasswordViewModel).setState(StateUpdateFunction(12))
                    }
                    else -> {
                    }
                }
                Unit
            }
            8 -> {
                val viewModel = receiver as ResetPasswordViewModel
                val state = arg as ResetPasswordState
                // A login is only started when both the stored success email and password are
                // non-empty; otherwise nothing happens.
                if (state.successEmail.isNotEmpty() && state.successPassword.isNotEmpty()) {
                    // LoginTask runs in an IO scope with the state's credentials, and its result
                    // is handled through ResultCallback(7).
                    viewModel.execute(AppUtils.createScope(Dispatchers.IO, LoginTask(viewModel, state, null, 6)), ResultCallback(7))
                }
                Unit
            }
            9 -> {
                val fragment = receiver as TermsDialogFragment
                val state = arg as TermsState
                val signInRequest = state.authRequest
                when (signInRequest) {
                    is Success -> {
                        // A missing analytics source is tracked as Unknown, so the sign-up event
                        // always has a source.
                        val analyticsSource = fragment.analyticsSource ?: "Unknown"
                        fragment.analyticsManager.track(SignUpEvent(analyticsSource, "google"))
                        // Confirming the dialog follows tracking, so the event is recorded before
                        // the dialog finishes.
                        fragment.confirmDialog()
                        Unit
                    }
                    is Loading -> {
                        (fragment.binding as FragmentTermsDialogBinding?)?.let { it.acceptButton.startLoading(StateUpdateFunction(16)) }
                    }
                    else -> {
                        if (signInRequest is Failure) {
                            (fragment.binding as FragmentTermsDialogBinding?)?.let { it.acceptButton.failure(R.string.submit_registration_failure) }
                            fragment.showErrorSnackbar(signInRequest.error, null)
                        }
                        Unit
                    }
                }
            }
            12 -> {
                val fragment = receiver as ResortsShareCardFragment
                val shareState = arg as ShareState
                // With no binding the let yields null, so this case then returns null instead of
                // Unit.
                fragment.binding?.let { currentBinding ->
                    val binding = currentBinding as FragmentResortsShareCardBinding
                    val remainingText = binding.titleText
                    val footerText = binding.footerText
                    // Season, trip and lifetime cards put their title in the footer; day and
                    // friend cards clear it to null.
                    footerText.text = when (val source = shareState.source) {
                        is SeasonCard -> source.title
                        is TripCard -> source.title
                        is DayCard -> null
                        is LifetimeCard -> source.title
                        is FriendCard -> null
                    }

                    val resorts = shareState.resorts
                    if (resorts is Success) {
                        val resortList = resorts.value as List<*>

                        // logoViews is called with positions 0 to 5, and each result is cast to a
                        // Pair of MaterialCardView and ImageView.
                        val logoViews = SlopesStateHandler(13, binding)

                        // Set resorts if we haven't set them already
                        if (!fragment.isReady) {
                            fragment.loadState = 0
                            fragment.isReady = true
                            // Six logo slots: with 4 resorts, slots 0 to 3 show and slots 4 and 5
                            // are GONE.
                            for (index in 0 until 6) {
                                val views = logoViews(index) as Pair<*, *>
                                val cardView = views.first as MaterialCardView
                                val imageView = views.second as ImageView
                                if (index < resortList.size) {
                                    val resort = resortList[index] as Resort
                                    cardView.visibility = View.VISIBLE
                                    val logo = resort.logo
                                    if (!logo.isNullOrBlank()) {
                                        // loadState counts logos whose image load is started with
                                        // an ImageLoadListener attached; slots without a logo URL
                                        // are not counted.
                                        fragment.loadState++

                                        val request = Glide.with(cardView.context).load(logo)
                                        request.withPlaceholder(R.drawable.debug_tag).H(ImageLoadListener(1, fragment)).into(imageView)
                                    } else {
                                        // A null or blank logo shows the placeholder drawable
                                        // directly, and no load is started.
                                        imageView.setImageResource(R.drawable.debug_tag)
                                    }
                                } else {
                                    cardView.visibility = View.GONE
                                }
                            }
                        }

                        // Make sure we show the correct number of remaining resorts
                        val remaining = resortList.size - 6
                        if (remaining > 0) {
                            remainingText.visibility = View.VISIBLE
                            remainingText.text = fragment.getString(R.string.resorts_total, remaining)
                        } else {
                            remainingText.visibility = View.GONE
                        }
                    }

                    // Stats are set on every state, even while the resort list is still loading.
                    binding.lastStat.setValue(shareState.daysRecorded)
                    binding.thirdStat.setValue(shareState.runCount)
                    binding.secondStat.setValue(shareState.timeOnRuns)
                    binding.firstStat.setValue(shareState.vertical)

                    val headerType = fragment.getCardType()
                    // Only the two resort card types have a header bitmap; the header shows only
                    // once that bitmap's request is a Success.
                    val headerBitmap = when (headerType) {
                        ShareCardType.RESORT_PINS -> {
                            shareState.resortPinsBitmap
                        }
                        ShareCardType.RESORT_HEATMAP -> {
                            shareState.resortHeatmapBitmap
                        }
                        else -> {
                            // Any other card type throws, so this fragment must be created with
                            // RESORT_PINS or RESORT_HEATMAP.
                            throw IllegalStateException("Invalid card type for ResortsShareCardFragment")
                        }
                    }
                    if (headerBitmap is Success) {
                        fragment.showHeaderBitmap(headerBitmap.value as Bitmap)
                    }
                    Unit
                }
            }
            13 -> {
                val binding = receiver as FragmentResortsShareCardBinding
                val position = arg as Int
                // Maps slot positions 0 to 5 to their card and image view pair.
                when (position) {
                    0 -> binding.logoOneCardView to binding.logoOneImageView
                    1 -> binding.logoTwoCardView to binding.logoTwoImageView
                    2 -> binding.logoThreeCardView to binding.logoThreeImageView
                    3 -> binding.logoFourCardView to binding.logoFourImageView
                    4 -> binding.logoFiveCardView to binding.logoFiveImageView
                    5 -> binding.logoSixCardView to binding.logoSixImageView
                    else -> {
                        // Positions outside 0 to 5 throw IndexOutOfBoundsException.
                        throw IndexOutOfBoundsException()
                    }
                }
            }
            14 -> {
                val fragment = receiver as TransparentRunsLiftsShareFragment
                val state = arg as ShareState
                fragment.binding?.let { currentBinding ->
                    val binding = currentBinding as FragmentTransparentRunsLiftsShareCardBinding
                    binding.statLabel.setValue(state.runCount)
                    binding.secondStatLabel.setValue(state.vertical)
                    binding.footerStatLabel.setValue(state.distance)
                    // The title is shown only while there is no background bitmap; once one is
                    // present it is hidden.
                    binding.titleText.visibility = if (state.transparentRunsLiftsBackgroundBitmap != null) View.GONE else View.VISIBLE

                    val headerBitmap = state.transparentRunsLiftsBitmap
                    // The header changes only on a Success bitmap; loading or failed requests keep
                    // the current header.
                    when (headerBitmap) {
                        is Success -> {
                            fragment.showHeaderBitmap(headerBitmap.value as Bitmap)
                        }
                        else -> {
                        }
                    }
                    Unit
                }
            }
            18 -> {
                val fragment = receiver as ManageFamilyFragment
                val state = arg as ManageFamilyState
                val inviteResponse = state.inviteResponse
                val passCheckResponse = state.passAlreadyUsedInfo
                // The four responses are checked in order: pass check, member removal, leaving,
                // then invite. Most Success and Failure outcomes reload the family.
                when (passCheckResponse) {
                    is Success -> {
                        fragment.viewModel.loadFamily()
                        val info = passCheckResponse.value as PassAlreadyUsedInfo
                        // An already-used pass needs a choice from the user; an unused one links
                        // the member by identifier at once.
                        if (info.passAlreadyUsed) {
                            fragment.context?.let {
                                // The dialog needs a context, so nothing is shown when the
                                // fragment is detached. Its texts come from
                                // pass_already_used_title and pass_already_used_by with info.name.
                                val builder = b_2.c(it, 0, R.string.pass_already_used_title)
                                val message = fragment.getString(R.string.pass_already_used_by, info.name)
                                (builder.v_3 as v.f).f = message
                                // The reactivate_pass text goes with a DialogClickListener holding
                                // the fragment and the pass info.
                                builder.y(R.string.reactivate_pass, DialogClickListener(23, fragment, info))
                                builder.w(R.string.dismiss, null)
                                builder.f().show()
                            }
                        } else {
                            fragment.viewModel.linkFamilyMember(info.identifier)
                        }
                    }
                    is Failure -> {
                        fragment.showErrorMessage(passCheckResponse.error)
                        fragment.viewModel.loadFamily()
                    }
                    else -> Unit
                }
                val removeResponse = state.removeFromFamilyResponse
                // A removal failure shows the error and reloads; a removal success gets no
                // handling here.
                if (removeResponse is Failure) {
                    fragment.showErrorMessage(removeResponse.error)
                    fragment.viewModel.loadFamily()
                }
                val leaveResponse = state.leaveFamilyResponse
                when (leaveResponse) {
                    is Success -> {
                        // Leaving the family successfully closes the screen.
                        CommonUtils.navigateUp(fragment)
                    }
                    is Failure -> {
                        fragment.showErrorMessage(leaveResponse.error)
                        fragment.viewModel.loadFamily()
                    }
                    else -> Unit
                }
                when (inviteResponse) {
                    is Success -> {
                        // The invite URL from the Success value is shared only while an activity
                        // is attached, and the family list is reloaded afterwards.
                        fragment.activity?.let { activity ->
                            fragment.shareDirector.shareUrl(activity, inviteResponse.value as String)
                            fragment.viewModel.loadFamily()
                            Unit
                        }
                    }
                    else -> {
                        if (inviteResponse is Failure) {
                            fragment.showErrorMessage(inviteResponse.error)
                            fragment.viewModel.loadFamily()
                        }
                        Unit
                    }
                }
            }
            19 -> {
                val viewModel = receiver as FamilyViewModel
                // Refreshes SOS state by running SosStateRefresh in an IO scope, with the result
                // going to ResultCallback(17).
                viewModel.execute(AppUtils.createScope(Dispatchers.IO, SosStateRefresh(viewModel, null, 2)), ResultCallback(17))
                Unit
            }
            20 -> {
                val dialog = receiver as SosRecordingDialog
                val state = arg as SosViewState
                // resolveAction decides what the dialog does for this state: CREATE and TRY_AGAIN
                // both request a new SOS with no code.
                when (state.resolveAction()) {
                    ShareAction.CREATE, ShareAction.TRY_AGAIN -> {
                        dialog.viewModel.createSos(null)
                        Unit
                    }
                    ShareAction.CANCEL -> {
                        dialog.viewModel.events.cancel()
                        Unit
                    }
                    ShareAction.SEND_TO_SOMEONE -> {
                        // Sharing needs both an SOS code and an attached activity; without either,
                        // nothing is started.
                        state.sos.code?.let { code ->
                            dialog.activity?.let { activity ->
                                activity.startActivity(dialog.shareDirector.createShareIntent(activity, "https://sos.skiapp.example/sos-find/$code", null))
                                Unit
                            }
                        }
                    }
                }
            }
            21 -> {
                val dialog = receiver as SosShareDialog
                val state = arg as SosViewState
                when (state.resolveAction()) {
                    ShareAction.CANCEL -> {
                        dialog.viewModel.events.cancel()
                        Unit
                    }
                    ShareAction.SEND_TO_SOMEONE -> {
                        // The code is read from the dialog arguments; a missing code leaves the
                        // link ending in an empty segment.
                        dialog.activity?.let { activity ->
                            val code = dialog.requireArguments().getString("code")
                            activity.startActivity(dialog.shareDirector.createShareIntent(activity, "https://sos.skiapp.example/sos-find/${code ?: ""}", null))
                            Unit
                        }
                    }
                    ShareAction.CREATE, ShareAction.TRY_AGAIN -> {
                        // The argument code is passed when creating, and an empty string is used
                        // when it is absent.
                        dialog.viewModel.createSos(dialog.requireArguments().getString("code") ?: "")
                        Unit
                    }
                }
            }
            22 -> {
                val permission = receiver as LocationPermissionState
                val state = arg as SosViewState
                // Returns a copy of the SOS state holding the captured permission state, with all
                // other fields unchanged.
                state.copy(permission = permission)
            }
            28 -> {
                val helper = receiver as GoogleSignInHelper
                val event = arg as AccountEvent
                // Only a logout launches the sign-in task runner in the helper's scope; other
                // account events are ignored.
                if (event is LoginChange && !event.loggedIn) {
                    helper.scope.launch(block = GoogleSignInTaskRunner(helper, null, 3))
                }
                Unit
            }
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
}
