/*
 * Two click dispatchers pick their action by kind and cast first, read through target, to the
 * object they act on; p1, second and third are never read. The first covers a prompt, the
 * onboarding email check, a navigation, a developer re-filter job, an options sheet, a backup
 * settings update and trip handling. The second starts a beacon tracker or clears the account
 * session before returning to the start screen. In the second, the kinds listed in its first
 * branch throw with a message naming the kind. Any other kind without a branch in either class
 * throws a bare IllegalArgumentException.
 */
package app.library2

import android.view.View
import app.account.DataSyncer
import app.activity.AccountRepository
import app.activity.UserStore
import app.backup.SupportHelper
import app.beacon.BeaconTracker
import app.deeplink.RecordFabController
import app.deeplink.ScreenNavigator
import app.guide.BackgroundWorkCoroutine
import app.login.LoginUtils
import app.account.manage.DeleteAccountViewModel
import app.manage.ManageAccountViewModel
import app.onboarding.EmailCheckCoroutine
import app.onboarding.OnboardingAuthViewModel
import app.prompt.PromptAction
import app.recordui.BeaconSupportFragment
import app.recordui.BeaconSupportViewModel
import app.reducers.AsyncStateReducer
import app.resort2.CallbackAdapter
import app.settings.SlopesBackupSettingsViewModel
import app.settings.UpdateBackupTask
import app.sheets.OptionsSheetDialog
import app.summary.StateReducer
import app.trip.CraftTripViewModel
import app.trip.PastTripHandler
import app.util4.CommonUtils
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment

// Parked kinds 4, 5, 9, 10, 13, 14, 17 of DialogClickListener (session 6, issue11; 0, 6 and 11 stand in
// DialogClickListener.kt now): no caller in the tree constructs them, or they wait for names no part
// supplies yet (PromptAction, LoginUtils, SupportHelper.navigatorProvider, DataSyncer, OptionsSheetDialog,
// UpdateBackupTask, a popBackStack on RecordFabController); verbatim, held under another name.
private class DialogClickListenerRestL76(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    private val target: Any? get() = first
    fun invoke(p1: Any?): Any? {
        return when (kind) {
      4 -> {
        (target as PromptAction).invoke()
      }
      5 -> {
        val fragment: OnboardingAuthFragment = target as OnboardingAuthFragment
        val viewBinding: g2.a_2? = fragment.binding
        // A null binding ignores the click, so no email is read.
        if (viewBinding != null) {
          val binding: FragmentOnboardingAuthBinding = viewBinding as FragmentOnboardingAuthBinding
          val loginUtils: LoginUtils = fragment.loginUtils
          // A null result from getTrimmedTextOrError ends the click without starting the check.
          val email: String? = loginUtils.getTrimmedTextOrError(binding.emailInput, binding.emailLayout)
          if (email != null) {
            val viewModel: OnboardingAuthViewModel = fragment.viewModel
            // The trimmed email goes to the view model inside an EmailCheckCoroutine, paired with
            // StateReducer(22).
            viewModel.q(o1.a_2.n(td.e_2.t, EmailCheckCoroutine(viewModel, email, null, 1)), StateReducer(22))
          }
        }
      }
      9 -> {
        // The provider's navigator must be a ScreenNavigator and a RecordFabController, or a cast
        // throws here.
        val navigator: RecordFabController = (target as SupportHelper).navigatorProvider.get() as ScreenNavigator as RecordFabController
        navigator.navigateTo(B1.a_2(2131361885), 2131362340)
      }
      10 -> {
        val fragment: DeveloperOptionsFragment = target as DeveloperOptionsFragment
        val view: View? = fragment.view
        // The notice appears only when the fragment still has a view, but the job below starts
        // either way.
        if (view != null) {
          p7.j_2.h(view, "Re-filter started\u2026", -1).i()
        }
        val single: hb.b_2 = o1.a_2.n(td.e_2.t, BackgroundWorkCoroutine(fragment, null, 26))
        val ioScheduler: Va.j_2 = ob.f.b
        bb.c_2.b(ioScheduler, "scheduler is null")
        val mainThread: Wa.e_2 = Wa.b_2.a()
        // Success and error each get a DataSyncer bound to the fragment (indices 2 and 3), wrapped
        // in CallbackAdapter 10 and 11 respectively.
        val successHandler = DataSyncer(fragment, 2)
        val onSuccess = CallbackAdapter(10, successHandler)
        val errorHandler = DataSyncer(fragment, 3)
        val onError = CallbackAdapter(11, errorHandler)
        val observer = db.d_2(1, onSuccess, onError)
        // Runs the work on the IO scheduler and delivers the result on the main thread.
        try {
          val observeOnObserver: Va.l_2 = hb.i_2(observer, mainThread)
          try {
            val subscribeOnObserver = hb.k_2(observeOnObserver, single)
            observeOnObserver.a(subscribeOnObserver)
            val task: Xa.c_2 = ioScheduler.b(subscribeOnObserver)
            val taskDisposable: ab.a_2 = subscribeOnObserver.u
            ab.c_2.d(taskDisposable, task)
          } catch (e: NullPointerException) {
            throw e
          } catch (e: Throwable) {
            h6.f.g0(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
          }
        } catch (e: NullPointerException) {
          throw e
        } catch (e: Throwable) {
          h6.f.g0(e)
          val npe = NullPointerException("subscribeActual failed")
          npe.initCause(e)
          throw npe
        }
      }
      13 -> {
        val dialog: P6.h_2 = target as OptionsSheetDialog
        dialog.k1()
      }
      14 -> {
        val fragment: SlopesBackupSettingsFragment = target as SlopesBackupSettingsFragment
        val viewModel: SlopesBackupSettingsViewModel = fragment.viewModel
        // UpdateBackupTask is built with false, and its result is paired with
        // AsyncStateReducer(25).
        viewModel.q(o1.a_2.n(td.e_2.t, UpdateBackupTask(viewModel, false, null, 0)), AsyncStateReducer(25))
      }
      17 -> {
        val fragment: CraftTripFragment = target as CraftTripFragment
        val viewModel: CraftTripViewModel = fragment.viewModel
        // The view model receives the PastTripHandler before the screen is popped, so the handler
        // is handed over while the fragment is still present.
        val handler: PastTripHandler = PastTripHandler(viewModel, 8)
        viewModel.m(handler)
        (fragment.uiCoordinator as RecordFabController).popBackStack()
      }
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 7 and 16 of DialogClickListener (session 6, issue11; 15 stands in DialogClickListener.kt
// now, as DeleteAccountViewModel.deleteAccount): they wait for BeaconSupportFragment and
// app.manage.ManageAccountViewModel; verbatim, held under another name so it never clashes while it waits.
private class DialogClickListenerRestL52(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    private val target: Any? get() = first
    fun invoke(p1: Any?): Any? {
        return when (kind) {
      // These kinds run only in the first dispatcher. Here they throw, with the kind number in the
      // message.
      0, 4, 5, 6, 9, 10, 11, 13, 14, 17 -> throw IllegalArgumentException("DialogClickListener kind ${kind} waits in DialogClickListener.2.kt")
      7 -> {
        val fragment: BeaconSupportFragment = target as BeaconSupportFragment
        val viewModel: BeaconSupportViewModel = fragment.viewModel
        (viewModel.beaconTracker as BeaconTracker).start()
      }
      16 -> {
        val fragment: ManageAccountFragment = target as ManageAccountFragment
        val viewModel: ManageAccountViewModel = fragment.viewModel
        ((viewModel.accountRepository as AccountRepository).session as UserStore).clear()
        // Navigation runs right after the clear, on the same click.
        CommonUtils.navigateToStart(fragment)
      }
            else -> throw IllegalArgumentException()
        }
    }
}

