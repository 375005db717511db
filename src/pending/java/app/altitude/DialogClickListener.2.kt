package app.altitude
import account.state.DeveloperOptionsHandler
import account.state.OfflineMapsCallback
import account.state.OfflineMapsSettingsViewModel
import android.content.DialogInterface
import account.ui.DeleteAccountViewModel
import account.ui.ManageAccountViewModel
import app.backup.SupportHelper
import app.recording2.BeaconRecorder
import app.deeplink.AuthNavigator
import app.deeplink.MainNavigator
import app.event.EventDetailState
import app.slopes.coroutines.SuspendBody
import app.logbook.edit.ActionDispatcher
import app.logbook.edit.ErrorCallback
import app.logbook.timeline.EditStateHandler
import app.logbook.timeline.SuspendTask
import app.map.layers.TaskSuspendLambda
import app.map.share.StateDispatchFunction
import app.model.MeteredPolicy
import app.meltavio.MeltaVioDialogFragment
import app.meltavio.MeltaVioViewModel
import app.onboarding.AccountSuspendLambda
import app.premium.PurchaseLambda
import app.resort.ResortUpdateReducer
import app.settings.BackupSettingsTask
import app.settings.GarminSettingsReducer
import app.settings.ListenerAdapter
import app.settings.SlopesBackupSettingsViewModel
import app.sos.ui.SosDialogFragment
import app.trip.ui.BoundCallback
import app.trip.ui.TripStateAction
import app.activity2.AccountRepositoryImpl
import app.activity2.UserStore
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.vo.EventDetail
import com.google.android.gms.internal.measurement.A1_2

// The rest of DialogClickListener.kt: the kinds no file in the tree constructs (its callers use only
// 2, 4, 7, 8, 9, 10, 12; 0 and 5 are merged). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 1
//             // OnboardingAuthFragment: validate the email field and pass it to the view model
//             1 -> (target as OnboardingAuthFragment).let { fragment ->
//                 val binding = fragment.binding ?: return
//                 // Returns without submitting if the view is gone or the email fails validation.
//                 val email = fragment.loginUtils.validateEmail(
//                     binding.emailInput,
//                     binding.emailLayout
//                 ) ?: return
//                 val viewModel = fragment.viewModel
//                 viewModel.p(
//                     Ac.j_2.a(Bc.e_2.w_2, AccountSuspendLambda(viewModel, email, null, 1)),
//                     ResortUpdateReducer(6)
//                 )
//             }
// 
// ---- 3
//             // BeaconRecorder: turn its setting off
//             3 -> (target as BeaconRecorder).settings.setEnabled(false)
// 
// ---- 6
//             // SupportHelper: navigate within the support graph
//             6 -> (target as SupportHelper).let { helper ->
//                 ((helper.dispatcher.get() as AuthNavigator) as MainNavigator).navigateTo(
//                     R.id.navigation_support_graph,
//                     B1.a_2(2131361878),
//                     R.id.navigation_support_graph_main
//                 )
//             }
// 
// ---- 11
//             // SlopesBackupSettingsFragment: run the view model's backup settings task
//             11 -> (target as SlopesBackupSettingsFragment).let { fragment ->
//                 (fragment.viewModel as SlopesBackupSettingsViewModel).let { vm ->
//                     vm.p(
//                         Ac.j_2.a(Bc.e_2.w_2, BackupSettingsTask(vm, false, null, 0)),
//                         GarminSettingsReducer(4)
//                     )
//                 }
//             }
// 
// ---- 13
//             // ManageAccountFragment: clear stored account data
//             13 -> (target as ManageAccountFragment).let { fragment ->
//                 val manageSvc = (fragment.viewModel as ManageAccountViewModel).accountFacade as AccountRepositoryImpl
//                 (manageSvc.session as UserStore).apply {
//                     // Clears token, metadata, purchases, weights and resorts, and resets the
//                     // install date to 0, before A1_2.G runs with the fragment.
//                     saveValue(UserStore.TOKEN_KEY, null)
//                     setAccountMetadata(null)
//                     updatePurchases(null, null, null)
//                     userWeights = null
//                     saveValue(UserStore.USER_WEIGHTS_KEY, null)
//                     setResorts(emptyList())
//                     saveValue(UserStore.INSTALL_DATE_KEY, 0L)
//                 }
//                 A1_2.G(fragment)
//             }
// 
// ---- 14
//             // SuspendBody: launch a coroutine with the event detail's id
//             14 -> (target as SuspendBody).let { fragment ->
//                 val state = fragment.viewModel.d() as EventDetailState
//                 val detail = state.eventDetail.a() as EventDetail?
//                 val id = detail?.id
//                 // With no loaded event detail or id, nothing is launched.
//                 if (id != null) {
//                     sc.G_2.l(
//                         fragment, null, null,
//                         com.melvinia.beacon.internal.presentation.webview.f(fragment, id, null, 18), 3
//                     )
//                 }
//             }
// 
// ---- else
//             // EditActivityFragment: run the view model's task and subscribe to the result
//             else -> (target as EditActivityFragment).let { fragment ->
//                 val viewModel = fragment.viewModel
//                 val source = Ac.j_2.a(Bc.e_2.w_2, SuspendTask(viewModel, null, 2))
//                 val mainScheduler = Ga.b_2.a()
//                 val onSuccess = ActionDispatcher(EditStateHandler(fragment, 2), 20)
//                 val onError = ActionDispatcher(ErrorCallback(27), 21)
//                 val observer = Na.d_2(1, onSuccess, onError)
//                 // Same wrapping rule as type 9: a NullPointerException passes through, other
//                 // failures are reported and rethrown as a NullPointerException with the cause
//                 // attached.
//                 try {
//                     source.b(Ra.i_2(observer, mainScheduler))
//                 } catch (e: NullPointerException) {
//                     throw e
//                 } catch (e: Throwable) {
//                     A1_2.J(e)
//                     val error = NullPointerException("subscribeActual failed")
//                     error.initCause(e)
//                     throw error
//                 }
//             }
// Parked from DialogClickListener: type 2 (PurchaseLambda target), which no file constructs; the when now skips it.
//import app.premium.PurchaseLambda
//            // PurchaseLambda: invoke the callback
//            2 -> {
//                val task = target as PurchaseLambda
//                task.invoke()
//            }
//
