/*
 * Routes a tap on a summary card to a destination chosen by the index the handler was built with.
 * For most indexes the handler reads one field of the fragment's OverallSummaryState through
 * viewModel.e(). It navigates with safeNavigateByAction only when that field is an h0_2, taking
 * activity ids or a Season from its c. Any other field value makes the tap do nothing. Indexes 7
 * and 8 instead pass an action to p_2.q together with the fragment's viewModel.
 */
package app.summary

import librarymembers.*
import M2.h0_2
import M2.p_2
import android.view.View
import app.db.Season
import app.export.SwitchLambda
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import navigation.safeNavigateByAction

/**
 * The index is fixed at construction, so each card gets its own instance; any index outside 0 to
 * 9, negatives included, falls to the else branch, which reads tallestRunActivity.
 */
class SummaryItemClickHandler(private val fragment: OverallSummaryFragment, private val index: Int) : f0_2<C_2<*>, CardBindingHolder> {
    override fun d(model: C_2<*>?, parentView: CardBindingHolder?, clickedView: View?) {
        when (index) {
            // Passes every id in c, so the summary can open with several activities at once; an
            // empty collection still navigates, with an empty array.
            0 -> {
                ((fragment.viewModel.e() as OverallSummaryState).dayActivities as? h0_2<*>)?.let {
                    fragment.safeNavigateByAction(ActionNavToSummary((it.c as Collection<String>).toTypedArray()))
                }
            }
            // Record cards like this one navigate with only the first id in the list; an empty
            // list means no navigation.
            1 -> {
                ((fragment.viewModel.e() as OverallSummaryState).longestRunActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
            2 -> {
                ((fragment.viewModel.e() as OverallSummaryState).longestDayActivities as? h0_2<*>)?.let {
                    fragment.safeNavigateByAction(ActionNavToSummary((it.c as Collection<String>).toTypedArray()))
                }
            }
            3 -> {
                ((fragment.viewModel.e() as OverallSummaryState).tallestClimbActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
            4 -> {
                ((fragment.viewModel.e() as OverallSummaryState).longestClimbActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
            5 -> {
                ((fragment.viewModel.e() as OverallSummaryState).peakAltitudeActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
            6 -> {
                ((fragment.viewModel.e() as OverallSummaryState).topSpeedActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
            7 -> {
                // Index 7 hands over a SummaryStateAction built with index 0, whose invoke casts
                // its argument to OverallSummaryState and opens the share dialog from it.
                p_2.q(fragment.viewModel, SummaryStateAction(fragment, 0))
            }
            8 -> {
                // When the fragment has no context the call is skipped entirely.
                fragment.context?.let {
                    p_2.q(fragment.viewModel, SwitchLambda(18, it, fragment))
                }
            }
            // This card navigates by the Season's id rather than by activity ids.
            9 -> {
                ((fragment.viewModel.e() as OverallSummaryState).season as? h0_2<*>)?.let {
                    (it.c as Season).id.let { id ->
                        fragment.safeNavigateByAction(ActionNavToPassValueCalculator(id))
                    }
                }
            }
            else -> {
                ((fragment.viewModel.e() as OverallSummaryState).tallestRunActivity as? h0_2<*>)?.let {
                    (it.c as List<String>).firstOrNull()?.let { id ->
                        fragment.safeNavigateByAction(ActionNavToSummary(arrayOf(id)))
                    }
                }
            }
        }
    }
}
