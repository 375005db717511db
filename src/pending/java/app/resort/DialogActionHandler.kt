package app.resort

import account.state.ListenerAdapter
import app.account.IntegrationsReducer
import android.content.Context
import android.content.DialogInterface
import android.icu.util.MeasureUnit
import android.widget.EditText
import app.activity2.SeasonRepository
import app.activity2.UserStore2
import app.activity3.Season
import app.async.FlowBuilders
import app.backup.PaywallSource
import app.collections.Empties
import app.coroutines.CoroutineLauncher
import app.dispatchers.IoScheduler
import app.family.ActionCoroutine
import app.family.FamilyRegistrationLambda
import app.health.HealthConnectRepository
import app.measure.UnitSystem
import app.model.Hemisphere
import app.reactive.MappedFlow
import app.recording.coroutines.SuspendRecordingCoroutine
import app.sync.GoogleIdTokenParser
import app.text.NumberParser
import app.trip.ui.StateUpdater
import app.trip.ui.TripDataLoader
import app.units.UnitsInitializer
import com.zalmetix.slopes.data.UserWeights
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.FamilyMember
import java.time.LocalDate
import java.time.ZoneId

/**
 * One click listener for many dialogs. type picks the branch, and target and data must be the
 * classes that branch casts to. Some branches index a list with which, so the list must match the
 * dialog's items in order and length.
 */
class DialogActionHandler(
    val type: Int,
    val target: Any?,
    val data: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Argument order differs from the primary constructor. It maps to (type, context, data).
     */
    constructor(data: Any?, context: Context, type: Int) : this(type, context, data)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            1 -> {
                val onDismiss = data as Function0<*>?
                target as Context
                // The caller's dismiss callback runs before the token handling starts.
                onDismiss?.invoke()
                GoogleIdTokenParser.handle(target)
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
                // Blank or unparsable input, or a weight of 1.0 or less, is ignored and nothing is
                // saved.
                if (weight != null && weight > 1.0) {
                    val metricType = data.slopesSettings.getMetricType()
                    // The unit formatters' lazy values are built here and not kept.
                    lazy(UnitsInitializer(22))
                    lazy(UnitsInitializer(23))
                    var value = weight
                    val unit = when (metricType) {
                        UnitSystem.IMPERIAL -> MeasureUnit.POUND
                        else -> MeasureUnit.KILOGRAM
                    }
                    if (unit == MeasureUnit.POUND) {
                        // pounds to kilograms
                        value *= 0.45359237
                    }
                    val vm = data.viewModel()
                    val repository = vm.repository
                    val date = LocalDate.now()
                    val store = repository as UserStore2
                    // Starts from an empty map when no weights are saved yet. Today's entry
                    // replaces any earlier entry for the same date.
                    val current = store.userWeights ?: UserWeights(Empties.EMPTY_MAP)
                    val map = current.weights.toMutableMap()
                    map[date] = value
                    val weights: UserWeights? = current.copy(map)
                    store.userWeights = weights
                    // Both the in-memory copy and the JSON setting are updated. A null weights
                    // value saves null.
                    store.saveSetting(
                        UserStore2.WEIGHTS_KEY,
                        if (weights != null) store.jsonAdapter.toJson(weights) else null
                    )
                    vm.dispatch(IntegrationsReducer(vm, 3))
                    val service = data.recordingService
                    // With no running recording service, only the stored weight changes.
                    if (service != null) {
                        val settings = service.settingsState
                        if (settings != null) {
                            // The live recording settings take the new kilogram weight when they
                            // exist.
                            settings.update(settings.current.copy(weight = value))
                        }
                        CoroutineLauncher.launch(service.serviceScope, block = SuspendRecordingCoroutine(service, null, 0))
                    }
                }
            }
            13 -> {
                target as Context
                data as SummaryFragment
                data.healthConnectManager
                HealthConnectRepository.openHealthApp(target)
            }
            14 -> {
                val input = target as EditText
                data as SummaryFragment
                val years = NumberParser.parseLong(input.text.toString())
                // Only values from 2 to 129 are accepted. Anything else, including unparsable
                // text, leaves the first season start unchanged.
                if (years != null && years > 1L && years < 130L) {
                    val vm = data.viewModel()
                    val ageManager = vm.ageManager
                    val settings = ageManager.settings
                    val date = LocalDate.now()
                    val monthValue = date.monthValue
                    val year = date.year
                    // Seasons start in October in the north and in April in the south.
                    when ((ageManager.seasonRepository as SeasonRepository).hemisphere) {
                        // Northern seasons begin on October 1. Before October the current season
                        // began the previous year, hence the extra -1. For example, in month 2 of
                        // year Y with 3 years entered, the start is October 1 of Y-4. In month 11
                        // it is Y-3.
                        Hemisphere.NORTHERN -> settings.setFirstSeasonStart(
                            LocalDate.of((if (monthValue < 10) year - years - 1L else year - years).toInt(), 10, 1)
                                .atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                        // Southern seasons begin on April 1. For example, in month 2 of year Y
                        // with 3 years entered, the start is April 1 of Y-4. In month 5 it is Y-3.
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
                // A missing name or identifier becomes an empty string.
                val memberName = data.name.orEmpty()
                val identifier = data.identifier.orEmpty()
                val flow = FlowBuilders.fromSuspend(IoScheduler.INSTANCE, ActionCoroutine(vm, identifier, null, 0))
                val registration = FamilyRegistrationLambda(memberName, 0, identifier)
                val adapter = ListenerAdapter(registration, 20)
                // The registration result is mapped through the adapter before it reaches the
                // state reducer.
                vm.execute(MappedFlow(flow, adapter, 0), SummaryStateReducer(25))
            }
            22 -> {
                target as Context
                data as EditActivityFragment
                data.supportHelper.showPaywall(target, PaywallSource.TIMELINE_EDITOR)
            }
            24 -> {
                target as List<*>
                data as OverallSummaryFragment
                val season = target[which] as Season
                data.viewModel.selectSeason(season)
            }
            else -> {
                target as Context
                data as TimelineFragment
                data.healthConnectManager
                HealthConnectRepository.openHealthApp(target)
            }
        }
    }
}
