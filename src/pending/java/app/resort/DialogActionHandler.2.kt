/*
 * Handles one dialog action per kind: the extension reads the handler's type, target, data and
 * which, casts target and data to the pair that kind expects, and runs a single action. The
 * actions include calling a view model, showing a paywall, starting a download and writing a
 * setting. Several kinds wrap a suspend task with FlowBuilders.fromSuspend on the IO scheduler and
 * pass it, together with a reducer or lambda, to the view model's execute. The weight and age
 * kinds parse an EditText first and do nothing when the input is unparseable or out of range. A
 * kind without a branch throws IllegalArgumentException.
 */
package app.resort
import account.state.ListenerAdapter
import app.account.IntegrationsReducer
import account.ui.ActionLambda
import account.ui.ManageFriendsHandler
import android.content.Context
import android.content.DialogInterface
import android.icu.util.MeasureUnit
import android.widget.EditText
import androidx.fragment.app.J_2
import app.activity2.ResortLookup
import app.activity2.SeasonRepository
import app.activity2.UserStore2
import app.activity3.Resort
import app.activity3.Season
import app.altitude.AssetSource
import app.async.FlowBuilders
import app.backup.PaywallSource
import app.billing.Product
import app.collections.Empties
import app.coroutines.CoroutineLauncher
import app.deeplink.MainNavigator
import app.dispatch2.SetStringAction
import app.dispatchers.IoScheduler
import app.family.ActionCoroutine
import app.family.FamilyRegistrationLambda
import app.family.PassAlreadyUsedInfo
import app.flow.suspend.FragmentLambda
import app.health.HealthConnectManager2
import app.logbook.timeline.SelectNearbyResortDialog
import app.manage.FriendListRefresher
import app.manage.GroupListRefresher
import app.measure.UnitSystem
import app.model.ActivityStub
import app.model.Hemisphere
import app.model.SubscriptionPeriod
import app.offline.OfflineMapManager
import app.onboarding.OnboardingUtils
import app.premium.PremiumUpsellDialogFragment
import app.reactive.CombinedFlow
import app.reactive.MappedFlow
import app.recording.coroutines.SuspendRecordingCoroutine
import app.rentetix.DistanceStateUpdate
import app.rentetix.DragCallback
import app.rentetix.StatsLambda
import app.tasks.SuspendTask
import app.text.NumberParser
import app.trip.ui.StateUpdater
import app.trip.ui.TripDataLoader
import app.units.UnitsInitializer
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.data.UserWeights
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.FamilyMember
import com.melvinia.beacon.internal.presentation.webview.f
import java.time.LocalDate
import java.time.ZoneId

// The rest of DialogActionHandler: kinds 2, 3, 4, 5, 7, 8, 12, 15, 17, 18, 19, 20, 21, 23, 25, 26, 27, 28, which no file in the tree constructs,
// and 6, 11, 14, 16, 22, whose builders (UpcomingTripAction, FamilyClickHandler, ItemClickListener,
// SummaryItemListener2, EditStateHandler) are not on the start path. Each goes back into the
// `when` of DialogActionHandler.kt once a caller needs it and its names compile (0, 1, 9, 10 and 13 stand there;
// the rest name members the built fragments, view models and managers lack: showPaywall, downloadMap, viewModel(), ...).
private fun DialogActionHandler.rest(p1: Any?): Any? {
    // Every branch starts with its casts, so a target or data of the wrong type throws before any
    // side effect runs. The value of the branch's last expression is what rest returns.
    return when (type) {
            2 -> {
                target as Function0<*>?
                data as J_2
                // target may be null here. The safe call then skips the callback, but the
                // lifecycle launch on data still runs.
                target?.invoke()
                OnboardingUtils.launchInLifecycle(data, FragmentLambda(data, null, 2))
            }
            3 -> {
                target as OfflineMapManager
                data as Resort
                target.downloadMap(data.id)
            }
            4 -> {
                target as Context
                data as PremiumUpsellDialogFragment
                data.supportHelper.showPaywall(target, PaywallSource.PRICING)
            }
            5 -> {
                target as PremiumUpsellDialogFragment
                data as Product
                target.viewModel.dispatch(SetStringAction(data.sku, 3))
            }
            7 -> {
                val periods = target as List<*>
                data as AccountFragment
                // which is the tapped dialog row and indexes the periods list directly, so a row
                // past the end of the list throws IndexOutOfBoundsException instead of being
                // ignored.
                val product = periods[which] as SubscriptionPeriod
                val vm = data.viewModel
                // The subscription task runs as a suspend call on the IO scheduler, and execute
                // receives that flow together with a ResultReducer built from the same product.
                vm.execute(
                    FlowBuilders.fromSuspend(IoScheduler.INSTANCE, SuspendTask(vm, product, null, 26)),
                    ResultReducer(product, 19)
                )
            }
            8 -> {
                target as List<*>
                data as DeveloperOptionsFragment
                // Rows inside the list load the named asset. Any row at or past the list size
                // opens the document picker with the any-type filter. For example, with three
                // assets, rows 0 to 2 load and row 3 opens the picker.
                if (which < target.size) {
                    data.loadAsset(AssetSource(target[which] as String))
                } else {
                    data.pickerLauncher.launch(arrayOf("*/*"))
                }
            }
            12 -> {
                target as Context
                data as PremiumInfoFragment
                data.supportHelper.showPaywall(target, PaywallSource.PRICING)
            }
            15 -> {
                target as ManageFamilyFragment
                data as PassAlreadyUsedInfo
                target.viewModel.inviteMember(data.identifier)
            }
            17 -> {
                target as StravaSettingsFragment
                data as ActivityStub
                val vmDelegate = target.viewModel()
                val activityId = data.activityId
                vmDelegate.execute(
                    FlowBuilders.fromSuspend(IoScheduler.INSTANCE, f(vmDelegate, activityId, null, 12)),
                    ActionLambda(5)
                )
            }
            18 -> {
                target as ManageFriendsFragment
                data as String
                val vm = target.viewModelDelegate.value
                val flow = FlowBuilders.fromSuspend(IoScheduler.INSTANCE, f(vm, data, null, 14))
                val refresher = FriendListRefresher(vm, 0)
                val handler = ManageFriendsHandler(refresher, 9)
                // The suspend call's flow is combined with a handler that wraps a refresher over
                // the same view model, and the combined flow is what execute receives.
                vm.execute(CombinedFlow(flow, handler, 1), ActionLambda(14))
            }
            19 -> {
                target as ManageGroupsFragment
                data as String
                val vm = target.viewModelDelegate.value
                val flow = FlowBuilders.fromSuspend(IoScheduler.INSTANCE, f(vm, data, null, 15))
                val refresher = GroupListRefresher(vm, 0)
                val handler = ManageFriendsHandler(refresher, 13)
                // This has the same shape as kind 18, but with a group refresher and different
                // handler and lambda kinds.
                vm.execute(CombinedFlow(flow, handler, 1), ActionLambda(17))
            }
            20 -> {
                target as MainNavigator
                data as MainActivity
                target.helper.showPaywall(data, PaywallSource.GPS_TIPS)
            }
            21 -> {
                target as FriendsFragment
                data as List<*>
                val vm = target.viewModel()
                // The tapped row indexes the season list, and its Pair is selected on the view
                // model before loadData is called.
                val season = data[which] as Pair<*, *>
                vm.selectSeason(season)
                vm.loadData()
            }
            23 -> {
                target as SelectNearbyResortDialog
                data as ResortLookup
                val vm = target.viewModel
                vm.newActions.add(data)
                vm.rebuildPhotoList()
            }
            25 -> {
                target as EditText
                data as PassValueCalculatorFragment
                // parseCurrency can return null for unparseable text. Null, zero and negative
                // values all leave the calculator untouched.
                val value = DragCallback.parseCurrency(target.text.toString())
                if (value != null && value > 0.0) {
                    val vm = data.viewModelDelegate.value
                    vm.dispatch(DistanceStateUpdate(value))
                    vm.withState(StatsLambda(vm, 0))
                    vm.withState(StatsLambda(vm, 2))
                }
            }
            6 -> {
                target as UpcomingTripFragment
                data as String
                val vm = target.viewModel()
                vm.execute(
                    FlowBuilders.fromSuspend(IoScheduler.INSTANCE, TripDataLoader(vm, data, null, 1)),
                    StateUpdater(12)
                )
            }
            11 -> {
                val input = target as EditText
                data as IntegrationsFragment
                val weight = NumberParser.parseDouble(input.text.toString())
                // Only weights above 1.0 are accepted. Null from an unparseable field, or any
                // value of 1.0 or less, skips every later step, including the recording-service
                // update.
                if (weight != null && weight > 1.0) {
                    val metricType = data.slopesSettings.getMetricType()
                    // The unit formatters' lazy values are built here and not kept.
                    lazy(UnitsInitializer(22))
                    lazy(UnitsInitializer(23))
                    var value = weight
                    // Imperial settings read the entry as pounds, and every other unit system
                    // reads it as kilograms.
                    val unit = when (metricType) {
                        UnitSystem.IMPERIAL -> MeasureUnit.POUND
                        else -> MeasureUnit.KILOGRAM
                    }
                    // For example, 150 entered under imperial becomes 150 × 0.45359237 ≈ 68.04.
                    // That kilogram value is stored and also sent to the recording settings.
                    if (unit == MeasureUnit.POUND) {
                        // pounds to kilograms
                        value *= 0.45359237
                    }
                    val vm = data.viewModel()
                    val repository = vm.repository
                    val date = LocalDate.now()
                    val store = repository as UserStore2
                    // With no stored weights, a fresh UserWeights over an empty map is used, so
                    // the first entry starts the history.
                    val current = store.userWeights ?: UserWeights(Empties.EMPTY_MAP)
                    val map = current.weights.toMutableMap()
                    // Entries are keyed by today's date, so a second entry on the same day
                    // replaces the first instead of adding one.
                    map[date] = value
                    val weights: UserWeights? = current.copy(map)
                    store.userWeights = weights
                    // The store's field is updated first, then its JSON form is saved under
                    // WEIGHTS_KEY, so memory and storage hold the same map.
                    store.saveSetting(
                        UserStore2.WEIGHTS_KEY,
                        if (weights != null) store.jsonAdapter.toJson(weights) else null
                    )
                    vm.dispatch(IntegrationsReducer(vm, 3))
                    val service = data.recordingService
                    // Without a recording service the weight is only stored. With a service, its
                    // settings state, when present, gets the new kilogram weight, and a recording
                    // coroutine is launched in the service scope.
                    if (service != null) {
                        val settings = service.settingsState
                        if (settings != null) {
                            settings.update(settings.current.copy(weight = value))
                        }
                        CoroutineLauncher.launch(service.serviceScope, block = SuspendRecordingCoroutine(service, null, 0))
                    }
                }
            }
            14 -> {
                val input = target as EditText
                data as SummaryFragment
                val years = NumberParser.parseLong(input.text.toString())
                // Accepted ages are 2 to 129. Anything outside that range, or unparseable text,
                // changes nothing.
                if (years != null && years > 1L && years < 130L) {
                    val vm = data.viewModel()
                    val ageManager = vm.ageManager
                    val settings = ageManager.settings
                    val date = LocalDate.now()
                    val monthValue = date.monthValue
                    val year = date.year
                    // Seasons start in October in the north and in April in the south.
                    when ((ageManager.seasonRepository as SeasonRepository).hemisphere) {
                        // The month decides whether the current season has started. For example,
                        // in March of year Y with 5 entered, 3 < 10, so the start is October 1 of
                        // Y−6. In November it is October 1 of Y−5. The date is taken at start of
                        // day in the system zone.
                        Hemisphere.NORTHERN -> settings.setFirstSeasonStart(
                            LocalDate.of((if (monthValue < 10) year - years - 1L else year - years).toInt(), 10, 1)
                                .atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                        // For example, in February of year Y with 5 entered, 2 < 4, so the start
                        // is April 1 of Y−6. From April onward it is April 1 of Y−5.
                        Hemisphere.SOUTHERN -> settings.setFirstSeasonStart(
                            LocalDate.of((if (monthValue < 4) year - years - 1L else year - years).toInt(), 4, 1)
                                .atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                    }
                }
            }
            16 -> {
                target as ManageFamilyFragment
                data as FamilyMember
                val vm = target.viewModel
                // A missing name or identifier becomes an empty string instead of failing the cast
                // chain.
                val memberName = data.name.orEmpty()
                val identifier = data.identifier.orEmpty()
                val flow = FlowBuilders.fromSuspend(IoScheduler.INSTANCE, ActionCoroutine(vm, identifier, null, 0))
                val registration = FamilyRegistrationLambda(memberName, 0, identifier)
                val adapter = ListenerAdapter(registration, 20)
                // The suspend flow is mapped through the registration adapter before execute, and
                // SummaryStateReducer(25) handles the outcome.
                vm.execute(MappedFlow(flow, adapter, 0), SummaryStateReducer(25))
            }
            22 -> {
                target as Context
                data as EditActivityFragment
                data.supportHelper.showPaywall(target, PaywallSource.TIMELINE_EDITOR)
            }
        else -> throw IllegalArgumentException("DialogActionHandler kind $type is not in the build")
    }
}
