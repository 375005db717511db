package app.library2

import android.view.View
import app.deeplink.RecordFabController
import app.export.GpxXmlBlock
import app.radar.FeatureInfoView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.databinding.FragmentResortMapsBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment

// Shared click listener; kind selects which action runs on the target
class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    /**
     * kind decides how target is cast, so the two must be paired correctly or the cast throws
     * ClassCastException. Kinds above 28 wait in ActionClickListener.2.kt.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 28 -> throw IllegalArgumentException("ActionClickListener kind ${kind} waits in ActionClickListener.2.kt")
            6 -> {
                val fragment = target as CompareRunsFragment
                // The binding is null once the view is gone, and the click then does nothing.
                val binding: FragmentCompareRunsBinding = fragment.binding ?: return
                binding.runsPager.adapter = null
                // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. The pager keeps its layout
                // space while the placeholder texts show in its place.
                binding.runsPager.visibility = 4
                binding.comparedAvatar.setPlaceholderTint(R.color.surfaceVariant, R.color.tertiary_text)
                binding.placeholderTitle.visibility = 0
                binding.placeholderMessage.visibility = 0
                binding.comparedRunInfo.visibility = 4
                // The compared run is cleared before the new state is set, so that state never
                // refers to the old run.
                with(fragment.viewModel) {
                    comparedRun = null
                    setState(GpxXmlBlock(14))
                }
            }
            11 -> {
                val featureView = target as FeatureInfoView
                // view!! assumes the framework passes the clicked view, and throws on null.
                featureView.listener?.onFeatureClicked(view!!, featureView.resort, featureView.mapSource, featureView.feature)
            }
            22 -> {
                val fragment = target as ResortMapsFragment
                val binding: FragmentResortMapsBinding? = fragment.binding
                // Passes true only when the app bar is GONE (8). A null binding or app bar passes
                // false.
                ResortMapsFragment.animateAppBarAlpha(fragment, binding?.appBar?.visibility == 8)
            }
            // The record button: shows the Record screen. Throws ClassCastException if the
            // coordinator is not a RecordFabController.
            27 -> ((target as MainActivity).uiCoordinator as RecordFabController).navigateToRecord()
            // Kinds above 28 (the password-reset submit) wait in ActionClickListener.2.kt.
            else -> throw IllegalArgumentException("ActionClickListener kind ${kind} waits in ActionClickListener.2.kt")
        }
    }
}
