/*
 * Handles dialog button and list clicks for many screens, chosen by an integer kind, each casting
 * an untyped target and payload to the screen types that kind expects. For list dialogs, `which`
 * indexes the chosen item in the payload or target list, and an index outside the list throws.
 * Kinds not matched by any branch, such as 0, 2, 6 or 7, reach the final branch and are treated as
 * a FriendsFragment season pick. Several branches validate typed text before saving settings
 * through view models or the user store.
 */
package app.library

// The rest of DialogClickListener (issue8b, session 8), verbatim: the kinds no caller in the tree builds (1, 3-5, 9, 11-13, 15, 18, 20, 23, 24, 28 and the last branch;
// they name members the built classes lack: showRenameDialog, SupportHelper.show, refresh, selectSeason, downloadMap, ...).
// 0, 2, 7, 8, 14, 19, 22 stand in DialogClickListener.kt (7 with getHealthConnectManager() read as the property).

import android.content.Context
import android.content.DialogInterface
import android.icu.util.MeasureUnit
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.account.CoroutineTask
import app.account.IntegrationsReducer
import app.account.SeasonSelection
import app.account.manage.ManageFriendsCallback
import app.account.manage.ManageFriendsViewModel
import app.account.manage.ManageGroupsCallback
import app.account.manage.ManageGroupsViewModel
import app.account.manage.ManageStateReducer
import app.activities.RecordingStopTask
import app.activity.ResortLookup
import app.activity.StateControllerFunction
import app.activity.UserPreferences
import app.activity.UserStore
import app.activity.processing.SegmentTracker
import app.backup.BillingIssue
import app.bridge2.FragmentAction
import app.cancel.ThreeArgFunction
import app.cancel.ZeroArgFunction
import app.collections.EmptyMaps
import app.collections.MapBuilder
import app.coroutines.FlowFactory
import app.db.ParameterBinder
import app.db.ResortRequest
import app.db.Season
import app.deeplink.SwitchCallback
import app.dialogs.showRenameDialog
import app.dispatch3.PremiumUpsellFragment
import app.edit.SelectNearbyResortDialog
import app.export.ValueWriter
import app.flow.FlowMap
import app.flow.FlowTransform
import app.guide.FunctionReferenceInvoker
import app.lazy.LazyValues
import app.library.edit.SetStateUpdate
import app.location.AssetSource
import app.offline.OfflineMapManager
import app.onboarding.launchInViewLifecycle
import app.pass.PassValueActions
import app.pass.PassValueCalculatorViewModel
import app.records.ActivityStub
import app.records.Hemisphere
import app.records.PurchasePeriod
import app.recording2.RecordingMetadata
import app.reflect.Tasks
import app.resort.CoroutineStep
import app.scheduling.IoDispatcher
import app.scrim.ScrimFactory
import app.service.SubscriptionProduct
import app.session.PassAlreadyUsedInfo
import app.session.SosStateFetch
import app.startup.CoroutineLauncher
import app.state.StateReducer
import app.stats2.MetricType
import app.text.DoubleParsing
import app.text.LongParsing
import app.trip.CraftTripUpdater
import app.trip.ResortDetailLoader
import app.ui.callbacks.CallbackRouter
import app.units.UnitFormatInitializer
import app.util7.CommonUtils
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
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.FamilyMember
import java.time.LocalDate
import java.time.ZoneId

/**
 * Holds the click dispatch as a single method with no state of its own; every call depends only on
 * its arguments.
 */
class DialogClickListenerParked {
    fun parked(kind: Int, target: Any?, payload: Any?, which: Int) {
        when (kind) {
            // Opens the rename dialog for the fragment and passes the payload through as its
            // function reference.
            1 -> showRenameDialog(target as Fragment, payload as FunctionReferenceInvoker)

            3 -> {
                val editActivityFragment: EditActivityFragment = target as EditActivityFragment
                val context: Context = payload as Context
                editActivityFragment.supportHelper().show(context, BillingIssue.TIMELINE_EDITOR)
            }

            // The lookup is added to trackedItems before refresh is called on the same view model.
            4 -> {
                val dialog: SelectNearbyResortDialog = target as SelectNearbyResortDialog
                val resortLookup: ResortLookup = payload as ResortLookup
                val selectNearbyResortViewModel = dialog.getViewModel()
                selectNearbyResortViewModel.trackedItems.add(resortLookup)
                selectNearbyResortViewModel.refresh()
            }

            5 -> {
                val seasons: List<*> = payload as List<*>
                val fragment: OverallSummaryFragment = target as OverallSummaryFragment
                // `which` is the position of the tapped season in the payload list.
                val season: Season = seasons[which] as Season
                fragment.getViewModel().selectSeason(season)
            }

            9 -> {
                (target as OfflineMapManager).downloadMap((payload as ResortRequest).id)
            }

            11 -> {
                val callback: ZeroArgFunction? = target as ZeroArgFunction?
                val fragment: Fragment = payload as Fragment
                // The optional callback runs before the fragment action is launched, and a null
                // callback is skipped.
                if (callback != null) {
                    callback.invoke()
                }
                launchInViewLifecycle(fragment, FragmentAction(fragment, null, 2))
            }

            12 -> {
                val premiumUpsellFragment: PremiumUpsellFragment = target as PremiumUpsellFragment
                val context: Context = payload as Context
                premiumUpsellFragment.supportHelper().show(context, BillingIssue.PRICING)
            }

            // Pushes the selected product's id into the upsell view model's state.
            13 -> {
                val premiumUpsellFragment: PremiumUpsellFragment = target as PremiumUpsellFragment
                val product: SubscriptionProduct = payload as SubscriptionProduct
                val premiumUpsellViewModel = premiumUpsellFragment.getViewModel()
                val productId = product.id
                premiumUpsellViewModel.setState(SetStateUpdate(productId, 24))
            }


            15 -> {
                val editText: EditText = target as EditText
                val summaryFragment: SummaryFragment = payload as SummaryFragment
                val years: Long? = LongParsing.parseLongOrNull(editText.text.toString())
                // Only whole numbers from 2 to 129 are accepted; anything that fails to parse or
                // falls outside that range changes nothing.
                if (years != null && years > 1L && years < 130L) {
                    val summaryViewModel = summaryFragment.getViewModel()
                    val longValue: Long = years
                    val seasonSettings = summaryViewModel.seasonSettings
                    val slopesSettings = seasonSettings.slopesSettings
                    val date = LocalDate.now()
                    val monthValue = date.monthValue
                    val year = date.year
                    // Seasons start on October 1 in the north and on April 1 in the south.
                    when ((seasonSettings.preferences as UserPreferences).hemisphere) {
                        Hemisphere.NORTHERN -> {
                            // If the current month is before October, the current season began the
                            // previous year; for example, in month 3 of year Y with 5 entered, the
                            // start is October 1 of Y - 6.
                            val startYear = year - longValue
                            slopesSettings.setSkiingSince(
                                LocalDate.of((if (monthValue < 10) startYear - 1L else startYear).toInt(), 10, 1)
                                    .atStartOfDay(ZoneId.systemDefault()).toInstant()
                            )
                        }

                        // Same rule with April 1: in months 1 to 3 the start year moves back one
                        // more, so in month 2 of year Y with 3 entered, the start is April 1 of Y
                        // - 4.
                        Hemisphere.SOUTHERN ->
                            slopesSettings.setSkiingSince(
                                LocalDate.of((if (monthValue < 4) year - longValue - 1L else year - longValue).toInt(), 4, 1)
                                    .atStartOfDay(ZoneId.systemDefault()).toInstant()
                            )
                    }
                }
            }

            // Unpacks the chosen SeasonSelection and passes its three parts to the callback in
            // order.
            18 -> {
                val items = target as ArrayList<*>
                val callback = payload as ThreeArgFunction
                val selection = items[which] as SeasonSelection
                callback.invoke(selection.first, selection.second, selection.third)
            }

            20 -> {
                val editText: EditText = target as EditText
                val fragment: IntegrationsFragment = payload as IntegrationsFragment
                val weight: Double? = DoubleParsing.parseDoubleOrNull(editText.text.toString())
                // Values of 1.0 or below and unparsable text are ignored.
                if (weight != null && weight > 1.0) {
                    val metricType: MetricType = fragment.slopesSettings.metricType
                    LazyValues.create(UnitFormatInitializer(7))
                    LazyValues.create(UnitFormatInitializer(8))
                    var doubleValue: Double = weight
                    val measureUnit: MeasureUnit =
                        when (metricType) {
                            MetricType.IMPERIAL -> MeasureUnit.POUND
                            else -> MeasureUnit.KILOGRAM
                        }
                    // Weights are stored in kilograms.
                    if (measureUnit == MeasureUnit.POUND) {
                        // 0.45359237 is the exact number of kilograms per pound; for example, 150
                        // lb becomes about 68.04 kg.
                        doubleValue *= 0.45359237
                    }
                    val viewModel = fragment.getViewModel()
                    val userStore = viewModel.userStore as UserStore
                    val localDate = LocalDate.now()
                    // With no saved weights, the map starts empty.
                    var weights: UserWeights? = userStore.userWeights
                    if (weights == null) {
                        weights = UserWeights(EmptyMaps.INSTANCE)
                    }
                    val mutableMap = MapBuilder.toMutableMap(weights.values)
                    // Entries are keyed by today's local date, so a second entry on the same day
                    // replaces the first.
                    mutableMap.put(localDate, doubleValue)
                    val updated: UserWeights? = weights.copy(mutableMap)
                    userStore.userWeights = updated
                    // The in-memory value and the persisted preference are set together; a null
                    // result writes a null preference.
                    userStore.writePref(
                        UserStore.USER_WEIGHTS_KEY,
                        if (updated != null) userStore.userWeightsAdapter.encodeValue(updated) else null
                    )
                    viewModel.setState(IntegrationsReducer(viewModel, 3))
                    val service = fragment.recordingService
                    if (service != null) {
                        val registry = service.sourceRegistry
                        if (registry != null) {
                            // A running recording gets the new weight in its metadata, and its
                            // segment tracker reloads resort areas and snow mode from the copied
                            // metadata.
                            val copy = (registry.metadata as RecordingMetadata).copy(weight = doubleValue)
                            registry.metadata = copy
                            val segmentTracker = registry.tracker as SegmentTracker
                            segmentTracker.resortAreas = ScrimFactory.select(segmentTracker.resortQueries, copy.resortIds)
                            segmentTracker.updateResortAreas()
                            segmentTracker.snowMode = copy.sportType
                        }
                        // This launch happens whenever a recording service exists, even when it
                        // has no source registry.
                        CoroutineLauncher.launch(service.scope, null, null, RecordingStopTask(service, null, 0), 3)
                    }
                }
            }


            // Loads the family using the identifier carried by the PassAlreadyUsedInfo payload.
            23 -> {
                val fragment: ManageFamilyFragment = target as ManageFamilyFragment
                fragment.getViewModel().loadFamily((payload as PassAlreadyUsedInfo).identifier)
            }

            24 -> {
                val manageFamilyFragment: ManageFamilyFragment = target as ManageFamilyFragment
                val familyMember: FamilyMember = payload as FamilyMember
                val familyViewModel = manageFamilyFragment.getViewModel()
                // A missing name or identifier becomes an empty string before either is passed
                // into the fetch and the binder.
                var name: String? = familyMember.name
                var identifier = ""
                if (name == null) {
                    name = ""
                }
                val memberIdentifier: String? = familyMember.identifier
                if (memberIdentifier != null) {
                    identifier = memberIdentifier
                }
                // The fetch runs on the IO dispatcher, its result goes through SwitchCallback with
                // the name and identifier, and StateReducer(16) is passed alongside it to execute.
                val flow = FlowFactory.createFlow(
                    IoDispatcher.INSTANCE, SosStateFetch(familyViewModel, identifier, null, 0)
                )
                familyViewModel.execute(
                    FlowTransform(
                        flow,
                        SwitchCallback(26, ParameterBinder(name, 8, identifier)),
                        0
                    ),
                    StateReducer(16)
                )
            }

            // Loads the friend's trip detail on the IO dispatcher and applies it through
            // CraftTripUpdater.
            28 -> {
                val upcomingTripFragment: UpcomingTripFragment = target as UpcomingTripFragment
                val friendId: String = payload as String
                val tripViewModel = upcomingTripFragment.getTripViewModel()
                tripViewModel.execute(
                    FlowFactory.createFlow(
                        IoDispatcher.INSTANCE,
                        ResortDetailLoader(tripViewModel, friendId, null, 1)
                    ),
                    CraftTripUpdater(7)
                )
            }

            else -> {
                val friendsFragment: FriendsFragment = target as FriendsFragment
                val seasons: List<*> = payload as List<*>
                val friendsViewModel = friendsFragment.getViewModel()
                // The chosen item is cast to a pair of dates; the season is reloaded before the
                // state is refreshed.
                val season = seasons[which] as Pair<LocalDate, LocalDate>
                friendsViewModel.reloadSeason(season)
                friendsViewModel.refreshState()
            }
        }
    }
}

