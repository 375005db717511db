package app.library2

import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import app.util4.CommonUtils
import com.google.android.material.chip.Chip
import com.zalmetix.slopes.databinding.ItemLogbookLifetimeBinding
import com.zalmetix.slopes.databinding.ItemLogbookSeasonBinding
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import app.deeplink.RecordFabController
import app.dispatch2.CompareRunsState
import app.export.GpxXmlBlock
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.bottomPager
import app.radar.FeatureInfoView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentResortMapsBinding
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment

// Shared click listener; kind selects which action runs on the target
class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    /**
     * kind decides how target is cast, so the two must be paired correctly or the cast throws
     * ClassCastException. Kinds above 28 throw.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0, 3, 7, 8, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 28 -> throw IllegalArgumentException("ActionClickListener has no kind ${kind}")
            1 -> (target as Dialog).dismiss()
            2 -> (target as () -> Unit).invoke()
            4 -> (target as ItemLogbookLifetimeBinding).rootLayout.performClick()
            5 -> (target as ItemLogbookSeasonBinding).rootLayout.performClick()
            6 -> {
                // The compare screen's clear button: the compared run goes, its carousel with it.
                val fragment = target as CompareRunsFragment
                // The binding is null once the view is gone, and the click then does nothing.
                val binding = fragment.binding as FragmentCompareRunsBinding? ?: return
                binding.bottomPager.adapter = null
                // The compared user, map and timeline are cleared together (GpxXmlBlock kind 14).
                fragment.viewModel.dispatch { GpxXmlBlock(14)(this) as CompareRunsState }
            }
            9 -> CommonUtils.navigateUp(target as OverallSummaryFragment)
            11 -> {
                val featureView = target as FeatureInfoView
                // view!! assumes the framework passes the clicked view, and throws on null.
                featureView.listener?.onFeatureClicked(view!!, featureView.resort, featureView.mapSource, featureView.feature)
            }
            22 -> {
                val fragment = target as ResortMapsFragment
                val binding = fragment.binding as FragmentResortMapsBinding?
                // Passes true only when the app bar is GONE (8). A null binding or app bar passes
                // false.
                fragment.animateAppBarAlpha(binding?.appBar?.visibility == View.GONE)
            }
            24 -> (target as Chip).performClick()
            26 -> {
                // Inside a dialog parent the dialog is cancelled. Otherwise, including when there
                // is no parent dialog, navigation goes up.
                val fragment = target as AccountFragment
                (fragment.parentFragment as? DialogFragment)?.dialog?.apply { cancel()
                } ?: run { CommonUtils.navigateUp(fragment)
                }
            }
            // The record button: shows the Record screen. Throws ClassCastException if the
            // coordinator is not a RecordFabController.
            27 -> ((target as MainActivity).uiCoordinator as RecordFabController).navigateToRecord()
            // Kinds above 28 (the password-reset submit) have no body here.
            else -> throw IllegalArgumentException("ActionClickListener has no kind ${kind}")
        }
    }
}
