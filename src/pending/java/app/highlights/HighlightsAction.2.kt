package app.highlights

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import app.bridge2.Success
import app.database.SqlStatement
import app.db.ActivityStatsBetweenDates
import app.dsl.DslBuilder
import app.friends.ChartMetricMapper
import app.friends.FriendsState
import app.friends.FriendsViewModel
import app.map2.ContourActionsLayer
import app.resort2.ShareDialogFragment
import app.resort2.ShareState
import app.share.SelectType
import app.state.SetScreenIndexTransaction
import app.stats2.StatType
import app.trip.DetailStateSetter
import app.trip.UpcomingTripResort
import app.trip.UpcomingTripState
import app.trip.UpcomingTripViewModel
import analytics.ViewHighlightEvent
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel

// Parked kinds 2, 3, 4, 5, 7, 9, 10 of HighlightsAction (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class HighlightsActionRestL50(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            2 -> {
                val value = captured as Boolean
                (receiver as SqlStatement)
                    .bindLong(
                        index + 1,
                        if (value) 1L else 0L
                    )
                Unit
            }
            3 -> {
                val value = captured as Double?
                (receiver as SqlStatement).apply {
                    // Same 1-based mapping; a null value binds SQL NULL.
                    val n = index + 1
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindDouble(value, n)
                    }
                }
                Unit
            }
            4 -> {
                val value = captured as Long?
                (receiver as SqlStatement).apply {
                    val n = index + 1
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindLong(n, value)
                    }
                }
                Unit
            }
            5 -> {
                val value = captured as ByteArray?
                (receiver as SqlStatement).apply {
                    val n = index + 1
                    if (value == null) {
                        bindNull(n)
                    } else {
                        bindBlob(n, value)
                    }
                }
                Unit
            }
            7 -> (captured as ShareDialogFragment).run {
                val state = receiver as ShareState
                // Only index 0 acts; other indexes leave the selection alone.
                if (index == 0) {
                    val binding = binding as FragmentShareDialogBinding? ?: return@run Unit
                    val viewPager = binding.viewPager
                    val selectedType = resortViewModel.shareTypeFor(
                        state.source,
                        viewPager.currentItem
                    )
                    resortViewModel.send(SelectType(22, selectedType))
                }
                Unit
            }
            9 -> (captured as HighlightsStatLabel).run {
                val line = receiver as String
                if (line.length > index) {
                    // index is the maximum length. For index 10, a 12-character line keeps 9
                    // characters plus the ellipsis string. index must be at least 1 here, since
                    // take(-1) throws.
                    line.take(index - 1) + resources.getString(R.string.ellipses)
                } else {
                    line
                }
            }
            10 -> (captured as FriendsViewModel).run {
                val state = receiver as FriendsState
                val dataSource = state.chipDataSource
                // Does nothing until the chip data has loaded successfully.
                if (dataSource is Success) {
                    val statType = (dataSource.value as ChartMetricMapper).ofIndex(index)
                    // Kind 11 falls to the else branch, which copies this statType and index into
                    // the FriendsState.
                    send(HighlightsAction(statType, index, 11))
                    refreshState()
                }
                Unit
            }
            else -> throw IllegalArgumentException()
        }
    }
}
