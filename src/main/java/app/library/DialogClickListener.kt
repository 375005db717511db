/*
 * Maps a dialog click to one action, chosen by kind, and casts target and payload to the types
 * that action expects. Most branches build a background flow on the IO dispatcher through
 * FlowFactory and pass it to a view model's execute with a reducer, or update view-model state
 * directly. Others open an external screen or call a stored callback. List-picker kinds read which
 * as the position of the tapped item. Casts are checked only at click time, so if kind and
 * argument types disagree, a ClassCastException is thrown when the user taps, not when the
 * listener is built.
 */
package app.library

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import app.account.CoroutineTask
import app.account.manage.ManageFriendsCallback
import app.account.manage.ManageFriendsViewModel
import app.account.manage.ManageGroupsCallback
import app.account.manage.ManageGroupsViewModel
import app.account.manage.ManageStateReducer
import app.activity.StateControllerFunction
import app.backup.BillingIssue
import app.coroutines.FlowFactory
import app.export.ValueWriter
import app.flow.FlowMap
import app.location.AssetSource
import app.pass.PassValueActions
import app.pass.PassValueCalculatorViewModel
import app.records.ActivityStub
import app.records.PurchasePeriod
import app.resort.CoroutineStep
import app.scheduling.IoDispatcher
import app.state.StateReducer
import app.ui.callbacks.CallbackRouter
import app.util7.CommonUtils
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import app.cancel.OneArgFunction
import app.cancel.ZeroArgFunction
import app.db.SelectAllNamed
import app.deeplink.RecordFabController
import app.device.DeviceInfo
import app.guide.FunctionReferenceInvoker
import app.health.HealthConnectRepository
import app.text.StringUtils
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment

// Dialog button handler shared by several screens; [kind] selects the action to run.
class DialogClickListener : DialogInterface.OnClickListener {
    /**
     * Fixed at construction; each value fixes the runtime types of target and payload, e.g. kind 6
     * needs an EditText target and a PassValueCalculatorFragment payload.
     */
    val kind: Int
    /**
     * Usually the fragment, view or callback the action works on, while payload carries the extra
     * data such as a list of choices, an id or a Context.
     */
    val target: Any?
    val payload: Any?

    constructor(
        kind: Int,
        target: Any?,
        payload: Any?,
    ) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Fills the same fields in another argument order; payload is statically a List here, which
     * suits the list-driven kinds 0, 16, 17 and 19.
     */
    constructor(payload: List<*>, target: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun onClick(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            6 -> {
                val editText: EditText = target as EditText
                val fragment: PassValueCalculatorFragment = payload as PassValueCalculatorFragment
                // Blank or non-numeric text gives null, and zero or negative values fail the next
                // check, so "abc", "0" and "-5" leave state untouched while "12.5" goes through.
                val amount: Double? = editText.text.toString().toDoubleOrNull()
                if (amount != null && amount > 0.0) {
                    val passValueCalculatorViewModel = fragment.viewModelLazy.value
                    val doubleValue: Double = amount
                    // The amount is written to state before the two withState actions run, so both
                    // read the new value.
                    passValueCalculatorViewModel.setState(ValueWriter(doubleValue, 1))
                    passValueCalculatorViewModel.withState(PassValueActions(passValueCalculatorViewModel, 0))
                    passValueCalculatorViewModel.withState(PassValueActions(passValueCalculatorViewModel, 2))
                }
            }

            10 -> {
                CommonUtils.openCustomTab(target as Context, payload as String)
            }

            16 -> {
                val products: List<*> = payload as List<*>
                val accountFragment: AccountFragment = target as AccountFragment
                // which is the tapped row and indexes straight into the products list, so the list
                // must be in the same order as the dialog's items.
                val purchasePeriod: PurchasePeriod = products[which] as PurchasePeriod
                val viewModel = accountFragment.getViewModel()
                // The purchase step runs on the IO dispatcher, and StateControllerFunction gets
                // the same period so the result can be folded into state.
                viewModel.execute(
                    FlowFactory.createFlow(
                        IoDispatcher.INSTANCE,
                        CoroutineStep(viewModel, purchasePeriod, null, 27)
                    ),
                    StateControllerFunction(27, purchasePeriod)
                )
            }

            17 -> {
                val list: List<*> = payload as List<*>
                val developerOptionsFragment: DeveloperOptionsFragment = target as DeveloperOptionsFragment
                // The dialog shows one item past the asset names; with three names, which 0 to 2
                // picks an asset source and which 3 opens the file picker.
                if (which < list.size) {
                    val simpleName: String = list[which] as String
                    developerOptionsFragment.saveSimulatedGpsSource(AssetSource(simpleName))
                } else {
                    developerOptionsFragment.filePickerLauncher.launch(arrayOf("*/*"))
                }
            }

            21 -> {
                val premiumInfoFragment: PremiumInfoFragment = target as PremiumInfoFragment
                val context: Context = payload as Context
                premiumInfoFragment.supportHelper.show(context, BillingIssue.PRICING)
            }

            25 -> {
                val stravaSettingsFragment: StravaSettingsFragment = target as StravaSettingsFragment
                val activityStub: ActivityStub = payload as ActivityStub
                val stravaViewModel = stravaSettingsFragment.getViewModel()
                // Only the stub's id is passed to the background task, not the whole stub.
                val activityId: String = activityStub.id
                stravaViewModel.execute(
                    FlowFactory.createFlow(
                        IoDispatcher.INSTANCE,
                        CoroutineTask(stravaViewModel, activityId, null, 15)
                    ),
                    StateReducer(26)
                )
            }

            26 -> {
                val manageFriendsFragment: ManageFriendsFragment = target as ManageFriendsFragment
                val friendId: String = payload as String
                val manageFriendsViewModel = manageFriendsFragment.viewModelLazy.value
                // The task for this friend id runs on IO; FlowMap wraps it with the CallbackRouter
                // so results go through ManageFriendsCallback before ManageStateReducer(4) folds
                // them into state.
                val flow = FlowFactory.createFlow(
                    IoDispatcher.INSTANCE,
                    CoroutineTask(manageFriendsViewModel, friendId, null, 18)
                )
                val router = CallbackRouter(
                    23,
                    ManageFriendsCallback(manageFriendsViewModel, 0)
                )
                manageFriendsViewModel.execute(FlowMap(flow, router, 2), ManageStateReducer(4))
            }

            27 -> {
                val manageGroupsFragment: ManageGroupsFragment = target as ManageGroupsFragment
                val groupId: String = payload as String
                val manageGroupsViewModel = manageGroupsFragment.viewModelLazy.value
                // Same pipeline as the friends branch, using the group id, ManageGroupsCallback
                // and ManageStateReducer(7).
                val flow = FlowFactory.createFlow(
                    IoDispatcher.INSTANCE,
                    CoroutineTask(manageGroupsViewModel, groupId, null, 19)
                )
                val router = CallbackRouter(
                    27,
                    ManageGroupsCallback(0, manageGroupsViewModel)
                )
                manageGroupsViewModel.execute(FlowMap(flow, router, 2), ManageStateReducer(7))
            }

            // The payload rows are indexed by which, and only the chosen row's id is passed to the
            // invoker.
            0 -> (target as FunctionReferenceInvoker).invoke((payload as List<SelectAllNamed>)[which].id)

            2 -> {
                val editText: EditText = target as EditText
                var text: String? = null
                // Whitespace-only input trims to empty and leaves text null, so the callback is
                // skipped; "  Bob " is passed on as "Bob".
                val trimmed: String = StringUtils.trim(editText.text.toString()).toString()
                if (trimmed.length > 0) {
                    text = trimmed
                }
                if (text != null) {
                    (payload as OneArgFunction).invoke(text)
                }
            }

            7 -> {
                val timelineFragment: TimelineFragment = target as TimelineFragment
                val context: Context = payload as Context
                timelineFragment.healthConnectManager
                HealthConnectRepository.openHealthApp(context)
            }

            8 -> {
                // A null callback is allowed; when present, it runs before DeviceInfo.open.
                val callback: ZeroArgFunction? = target as ZeroArgFunction?
                val context: Context = payload as Context
                if (callback != null) {
                    callback.invoke()
                }
                DeviceInfo.open(context)
            }

            14 -> {
                val summaryFragment: SummaryFragment = target as SummaryFragment
                val context: Context = payload as Context
                // Fails fast if the manager has not been injected yet.
                summaryFragment.healthConnectManager
                HealthConnectRepository.openHealthApp(context)
            }

            19 -> {
                (target as OneArgFunction).invoke(((payload as List<*>)[which] as Number).toInt())
            }

            22 -> {
                val controller = target as RecordFabController
                val mainActivity = payload as MainActivity
                // Shows the GPS tips support topic, using the activity as the context.
                controller.supportHelper.show(mainActivity, BillingIssue.GPS_TIPS)
            }

            else -> throw IllegalArgumentException("DialogClickListener has no kind $kind")
        }
    }
}
