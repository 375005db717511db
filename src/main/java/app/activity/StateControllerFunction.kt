package app.activity

import android.graphics.Bitmap
import android.view.View
import app.premium.PremiumUpsellDialogFragment
import app.recordui.RunByRunStatsDialogFragment
import app.recordui.RunByRunStatsDialogState
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.record.active.RecordingPremiumItemViewModel_
import com.zalmetix.slopes.ui.record.active.RecordingRunInTrialItem_
import com.zalmetix.slopes.ui.record.active.RecordingRunItem_
import app.account.AccountState
import app.records.PurchasePeriod
import com.airbnb.mvrx.Async
import app.resort2.ShareState
import app.share.ui.ShareCardType
import app.bridge2.setState
import app.pass.DayItem
import app.pass.PassValueActions
import app.pass.PassValueClickHandler
import app.pass.PassValueCalculatorState
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.epoxy.SelectionItem_
import com.zalmetix.slopes.ui.logbook.summary.passvalue.CurrencyFormatter
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCostBreakdownItem_
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueHeaderItem_
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueResortFiltersDialogFragment
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Two-argument function whose body is chosen by [kind]; [captured] is the value the branch closed
 * over. Kinds 24 and 27 are state reducers (state, async result) -> new state; kind 15 builds the
 * run-by-run sheet's list (controller, state).
 */
@Suppress("UNCHECKED_CAST")
class StateControllerFunction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // The run-by-run sheet's rows: the bound recording's runs (their stats hidden without a
        // pass), a trial row while in a trial and, without a pass, the row that opens the upsell.
        15 -> {
            val controller = p1 as EpoxyController
            val state = p2 as RunByRunStatsDialogState
            val sheet = captured as RunByRunStatsDialogFragment
            sheet.recordingService?.let { service ->
                if (state.isInTrial) RecordingRunInTrialItem_().id("in_trial").addTo(controller)
                val current = service.segments.lastOrNull()
                service.runs.forEachIndexed { index, run ->
                    RecordingRunItem_().apply {
                        id(index.toLong())
                        runNumber = index
                        this.run = run
                        inProgress = run === current && service.isRecording()
                        metricType = sheet.slopesSettings.metricType
                        slopesTimeFormatter = sheet.runStatsFormatter
                        zoneId = service.timeZone
                        redacted = !state.canViewRunBreakdownsLive
                    }.addTo(controller)
                }
                if (!state.canViewRunBreakdownsLive) {
                    RecordingPremiumItemViewModel_()
                        .id("premium")
                        .buttonTitle(R.string.record_run_stats_unlock)
                        .buttonClickListener(View.OnClickListener {
                            PremiumUpsellDialogFragment().show(sheet.childFragmentManager, null)
                        })
                        .addTo(controller)
                }
            }
            Unit
        }
        // The card snapshot taken for the captured card type goes to that card's bitmap.
        24 -> {
            val state = p1 as ShareState
            val bitmap = p2 as Async<Bitmap>
            when (captured as ShareCardType) {
                ShareCardType.OVERVIEW_RUNS_LIFTS, ShareCardType.DAY_RUNS_LIFTS -> state.copy(runsLiftsBitmap = bitmap)
                ShareCardType.TRANSPARENT_RUNS_LIFTS -> state.copy(transparentRunsLiftsBitmap = bitmap)
                ShareCardType.RESORT_PINS -> state.copy(resortPinsBitmap = bitmap)
                ShareCardType.RESORT_HEATMAP -> state.copy(resortHeatmapBitmap = bitmap)
                ShareCardType.FRIEND -> state.copy(friendBitmap = bitmap)
            }
        }
        // The voucher request for the captured purchase period: its response and the period.
        27 -> (p1 as AccountState).copy(
            ambassadorVoucherResponse = p2 as Async<*>,
            ambassadorVoucherProduct = captured as PurchasePeriod
        )
        // Builds the pass value calculator's list (controller, state): the captured calculator's
        // days, one row each, checked when the day counts
        // towards the pass; a tap flips the day, then the costs are worked out again and saved.
        8 -> {
            val controller = p1 as EpoxyController
            val state = p2 as PassValueCalculatorState
            val fragment = captured as PassValueCalculatorFragment
            val dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            // The header: the season's pass value (its cost per checked day); its button opens the
            // resort filters, whose changes reach this list through the shared view model.
            controller.add(PassValueHeaderItem_().apply {
                id("pass-value-header")
                title(fragment.getString(R.string.pass_value_header_title, CurrencyFormatter.format(state.costPerDay)))
                filterTitle(fragment.getString(R.string.pass_value_resort_filters_title))
                filterClickListener { _, _, _, _ ->
                    PassValueResortFiltersDialogFragment.newInstance().show(fragment.childFragmentManager, null)
                }
            })
            // The pass's cost (its button edits it: LambdaFunction kind 22's dialog), its cost per
            // day, hour and run, and the time and cost split between runs, lifts and the rest.
            controller.add(PassValueCostBreakdownItem_().apply {
                id("pass-value-cost-breakdown")
                totalValue(state.cost)
                costPerUnit(state.costPerDay)
                ownerCost(state.costPerHour)
                otherCost(state.costPerRun)
                iconResId(state.runImageRes)
                sportType(state.sportType)
                firstActivityValue(state.runCost)
                secondActivityValue(state.liftCost)
                thirdActivityValue(state.otherCost)
                primaryCost(state.runDuration)
                secondaryCost(state.liftDuration)
                tertiaryCost(state.otherDuration)
                editCostClickListener { model, parentView, clickedView, _ -> PassValueClickHandler(fragment, 0).d(model, parentView, clickedView) }
            })
            state.dayItems()?.forEach { day ->
                controller.add(SelectionItem_().apply {
                    id("pass-value-day-${day.id}")
                    title(day.locationName?.takeIf { it.isNotEmpty() } ?: day.day.format(dateFormat))
                    subtitle(day.day.format(dateFormat))
                    selected(day.isChecked)
                    clickListener = WrappedEpoxyModelClickListener(OnModelClickListener<SelectionItem_, Any> { _, _, _, _ ->
                        val viewModel = fragment.viewModelLazy.value
                        viewModel.setState {
                            copy(dayItems = Success(dayItems()!!.map { if (it.id == day.id) DayItem.withChecked(it, !it.isChecked) else it }))
                        }
                        viewModel.withState(PassValueActions(viewModel, 0))
                        viewModel.withState(PassValueActions(viewModel, 2))
                    })
                })
            }
            Unit
        }
        else -> throw IllegalArgumentException("StateControllerFunction has no kind $kind")
    }
}
