package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import logbook.StartedLogbook
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.all

/**
 * The season summary's pass value button opens the calculator, whose list (StateControllerFunction kind 8) shows a
 * row per recorded day; a tap on a day takes it out of the pass's days.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PassValueCalculatorListTest {
    companion object {
        /** The resorts' passes (the collective filters) sync from the backend stand-in. */
        private lateinit var backend: app.net.BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = app.net.BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    private inline fun <reified F : Fragment> MainActivity.shown(what: String): F = StartedLogbook.await(what) {
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<F>()?.lastOrNull()?.takeIf { it.view != null }
    }


    /** The laid-out row of [fragment]'s list that shows [text]. */
    private fun row(fragment: Fragment, text: String): View? {
        val list = fragment.view?.all()?.filterIsInstance<RecyclerView>()?.firstOrNull() ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { row -> row.all().any { it is TextView && it.text?.toString() == text } }
    }

    /** MainActivity opens the season's summary, whose pass value button opens the calculator. */
    private fun openTheCalculator(): Pair<MainActivity, PassValueCalculatorFragment> {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val season = StartedLogbook.db.logger.selectAll().executeAsList().first().id
        activity.navController.navigate(LogbookFragmentDirections.actionNavToSeasonSummary(season, true))
        val summary = activity.shown<OverallSummaryFragment>("the season's summary")
        val buttonTitle = app.getString(R.string.pass_value_button_title)
        val button = StartedLogbook.await("the pass value button") {
            row(summary, buttonTitle)?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        button.performClick()
        val calculator = activity.shown<PassValueCalculatorFragment>("the pass value calculator")
        assertEquals(R.id.passValueCalculatorFragment, activity.navController.currentDestination?.id)
        return activity to calculator
    }

    @Test
    fun theSeasonsPassValueButtonListsItsDays() {
        StartedLogbook.addDay("pass-value-${System.nanoTime()}", Instant.parse("2025-02-03T09:00:00Z"), runs = listOf(10.0))
        val (_, calculator) = openTheCalculator()

        val date = LocalDate.of(2025, 2, 3).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val day = StartedLogbook.await("the day's row") { row(calculator, date)?.takeIf { r -> r.all().any { it is TextView && it.text?.toString() == "Alpha" } } }
        day.all().first { it.hasOnClickListeners() }.performClick()
        StartedLogbook.await("the day unchecked") {
            withState(calculator.viewModelLazy.value) { state -> state.dayItems()?.firstOrNull { it.day == LocalDate.of(2025, 2, 3) }?.takeIf { !it.isChecked } }
        }
    }

    /** Two days at two resorts (id to name); the calculator opened on them, its cost known once it covers both. */
    private fun openOnTwoResorts(first: Pair<String, String> = "r1" to "Alpha", second: Pair<String, String> = "r2" to "Beta"): Triple<PassValueCalculatorFragment, app.pass.PassValueCalculatorViewModel, Double> {
        StartedLogbook.addDay("pv-alpha-${System.nanoTime()}", Instant.parse("2025-02-03T09:00:00Z"), runs = listOf(10.0), resortId = first.first, resort = first.second)
        StartedLogbook.addDay("pv-beta-${System.nanoTime()}", Instant.parse("2025-02-05T09:00:00Z"), runs = listOf(10.0), resortId = second.first, resort = second.second)
        val (_, calculator) = openTheCalculator()
        val viewModel = calculator.viewModelLazy.value
        val cost = StartedLogbook.await("the pass's cost over two days") {
            withState(viewModel) { s -> s.cost.takeIf { s.costPerDay > 0 && s.dayItems()?.count { it.isChecked } == 2 } }
        }
        return Triple(calculator, viewModel, cost)
    }

    /** The header's button opens the resort filters (the calculator's child sheet). */
    private fun openTheFilters(calculator: PassValueCalculatorFragment, cost: Double): PassValueResortFiltersDialogFragment {
        val header = StartedLogbook.await("the header") { row(calculator, app.getString(R.string.pass_value_header_title, CurrencyFormatter.format(cost / 2))) }
        header.all().first { it.hasOnClickListeners() }.performClick()
        return StartedLogbook.await("the resort filters") {
            calculator.childFragmentManager.fragments.filterIsInstance<PassValueResortFiltersDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
    }

    /**
     * The cost breakdown shows the pass's cost and opens its editor; the header shows the pass's cost
     * per checked day and its button opens the resort filters, which list the season's resorts.
     */
    @Test
    fun theCostBreakdownAndTheHeaderShowThePassValue() {
        val (calculator, _, cost) = openOnTwoResorts()
        val costButton = StartedLogbook.await("the cost breakdown") {
            row(calculator, CurrencyFormatter.format(cost))?.all()?.firstOrNull { it.hasOnClickListeners() && (it as? TextView)?.text?.toString() == CurrencyFormatter.format(cost) }
        }
        // The card labels its cost per day, hour and run.
        val texts = row(calculator, CurrencyFormatter.format(cost))!!.all().filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(true, texts.containsAll(listOf(R.string.pass_value_cost_per_day, R.string.pass_value_cost_per_hour, R.string.pass_value_cost_per_run).map(app::getString)))
        costButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The editor is shown on the main thread, asking for the user's own pass's cost.
        val editor = StartedLogbook.await("the cost editor") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.edit_friend_cost_message), editor.findViewById<TextView>(android.R.id.message)?.text?.toString())
        editor.dismiss()

        val filters = openTheFilters(calculator, cost)
        StartedLogbook.await("the resorts' rows") { row(filters, "Alpha")?.takeIf { row(filters, "Beta") != null } }
    }

    /** The resort filters' "deselect all" leaves the pass no day: the header's cost per day drops to none. */
    @Test
    fun theResortFiltersDeselectAllLeavesNoDay() {
        val (calculator, viewModel, cost) = openOnTwoResorts()
        val filters = openTheFilters(calculator, cost)
        StartedLogbook.await("the filters' rows") { row(filters, "Beta") }
        StartedLogbook.await("the deselect-all button") { filters.view?.findViewById<View>(R.id.sortButton) }.performClick()
        StartedLogbook.await("no day left") { withState(viewModel) { s -> true.takeIf { s.dayItems()?.none { it.isChecked } == true } } }
        StartedLogbook.await("the header over no day") { row(calculator, app.getString(R.string.pass_value_header_title, CurrencyFormatter.format(0.0))) }
    }
    /** A tap on a resort's row in the filters unticks that resort's days: the header's cost per day covers one day. */
    @Test
    fun aTapOnAResortUnticksItsDays() {
        val (calculator, viewModel, cost) = openOnTwoResorts()
        val filters = openTheFilters(calculator, cost)
        val alpha = StartedLogbook.await("Alpha's row") {
            row(filters, "Alpha")?.all()?.firstOrNull { v -> v.hasOnClickListeners() && v.all().any { it is TextView && it.text?.toString() == "Alpha" } }
        }
        alpha.performClick()
        StartedLogbook.await("Alpha's day unticked") {
            withState(viewModel) { s -> true.takeIf { s.dayItems()?.map { it.locationName to it.isChecked }?.toSet() == setOf("Alpha" to false, "Beta" to true) } }
        }
        StartedLogbook.await("the header over one day") { row(calculator, app.getString(R.string.pass_value_header_title, CurrencyFormatter.format(cost))) }
    }

    /**
     * The resorts header's "by pass" button opens the collective filters, which list the passes of
     * the visited resorts (synced from the backend stand-in: Aurora Peak is in the Summit Alliance
     * Pass, Cedar North in none); a tap on the pass ticks only its resort's day: the header's cost
     * per day covers one day.
     */
    @Test
    fun aCollectiveFilterTapTicksOnlyThePassesDays() {
        val pass = "Summit Alliance Pass"
        val (calculator, viewModel, cost) = openOnTwoResorts(
            "5e0c1a7b-0001-4c2e-9a1d-000000000001" to "Aurora Peak", "5e0c1a7b-0003-4c2e-9a1d-000000000003" to "Cedar North")
        val filters = openTheFilters(calculator, cost)
        val byPass = app.getString(R.string.pass_value_resort_filter_by_collective_title)
        StartedLogbook.await("the filter-by-pass button") {
            row(filters, app.getString(R.string.title_resorts))?.all()?.firstOrNull { it.hasOnClickListeners() && (it as? TextView)?.text?.toString() == byPass }
        }.performClick()
        val collectives = StartedLogbook.await("the collective filters") {
            calculator.childFragmentManager.fragments.filterIsInstance<PassValueCollectiveFiltersDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        StartedLogbook.await("the pass's row") {
            row(collectives, pass)?.all()?.firstOrNull { v -> v.hasOnClickListeners() && v.all().any { it is TextView && it.text?.toString() == pass } }
        }.performClick()
        StartedLogbook.await("only Aurora Peak's day ticked") {
            withState(viewModel) { s -> true.takeIf { s.dayItems()?.map { it.locationName to it.isChecked }?.toSet() == setOf("Aurora Peak" to true, "Cedar North" to false) } }
        }
        StartedLogbook.await("the header over one day") { row(calculator, app.getString(R.string.pass_value_header_title, CurrencyFormatter.format(cost))) }
    }
}
