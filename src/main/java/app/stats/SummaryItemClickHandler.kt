/*
 * Turns a click on one overall-summary card into an action chosen by the handler's fixed index.
 * Most indices read the view model state once through withState. When the needed value is a
 * Success with a non-null result, they pass the fragment and an ActionNavToSummary or
 * SeasonNavAction carrying ids to A1_2.E. Index 6 instead hands the view model to observe with a
 * SummaryStateCallback of index 0. Index 7 does the same with a SwitchedFunction, but only while
 * the fragment has a context.
 */
package app.stats

import android.view.View
import com.airbnb.mvrx.Success
import async.observe
import async.withState
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.google.android.gms.internal.measurement.A1_2
import app.logbook.timeline.SwitchedFunction

// Click handlers for the overall summary items; the index selects which item was clicked.
class SummaryItemClickHandler(
    val fragment: OverallSummaryFragment,
    val index: Int
) : g0<EpoxyModel<*>, Any>, View.OnClickListener {

    /** The cards' plain click listener form; the model and holder are not read. */
    override fun onClick(view: View?) = c(null, null, view)

    /**
     * The branch depends only on index; model, holder and view are never read, so the nulls passed
     * by onClick change nothing.
     */
    override fun c(model: EpoxyModel<*>?, holder: Any?, view: View?) {
        when (index) {
            0 -> {
                // The single-activity cards (0, 2, 3, 4, 5 and 9) share one shape: if the field is
                // not a Success or its value is null, the click does nothing; otherwise the one id
                // is wrapped in a one-element array.
                withState(this.fragment.viewModel) {
                    (it.longestRunActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            // The longest-day card (OverallSummaryLambda's kinds name the cards): the day's
            // activities, all of them.
            1 -> {
                withState(this.fragment.viewModel) {
                    (it.longestDayActivities as? Success)?.invoke()?.let {
                        // Null entries are dropped by mapNotNull, so a day of [a, null, b] sends
                        // the ids of a and b in that order.
                        A1_2.E(this.fragment, ActionNavToSummary(it.mapNotNull { activity -> activity?.id }.toTypedArray()))
                    }
                }
            }
            2 -> {
                withState(this.fragment.viewModel) {
                    (it.tallestClimbActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            3 -> {
                withState(this.fragment.viewModel) {
                    (it.longestClimbActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            4 -> {
                withState(this.fragment.viewModel) {
                    (it.peakAltitudeActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            5 -> {
                withState(this.fragment.viewModel) {
                    (it.topSpeedActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            6 -> {
                // Nothing is read from state here; this subscribes SummaryStateCallback index 0,
                // which opens the share dialog from the OverallSummaryState it receives.
                observe(
                    this.fragment.viewModel,
                    SummaryStateCallback(this.fragment, 0)
                )
            }
            7 -> {
                // With no context, no observer is registered and the click does nothing.
                this.fragment.context?.let {
                    observe(
                        this.fragment.viewModel,
                        SwitchedFunction(28, it, this.fragment)
                    )
                }
            }
            8 -> {
                // Needs a Success season with a non-null id, and the id goes to SeasonNavAction
                // rather than ActionNavToSummary.
                withState(this.fragment.viewModel) { state ->
                    (state.season as? Success)?.invoke()?.id?.let { id ->
                        A1_2.E(this.fragment, SeasonNavAction(id))
                    }
                }
            }
            9 -> {
                withState(this.fragment.viewModel) {
                    (it.tallestRunActivity as? Success)?.invoke()?.let {
                        A1_2.E(this.fragment, ActionNavToSummary(arrayOf(it.id)))
                    }
                }
            }
            else -> {
                // Any index above 9 falls here and opens the tallest day's activities, all of
                // them (the tallest-day card), so new items must be added as explicit branches
                // before this one.
                withState(this.fragment.viewModel) {
                    (it.tallestDayActivities as? Success)?.invoke()?.let {
                        // Drops null entries the same way as index 1.
                        A1_2.E(this.fragment, ActionNavToSummary(it.mapNotNull { activity -> activity?.id }.toTypedArray()))
                    }
                }
            }
        }
    }
}
