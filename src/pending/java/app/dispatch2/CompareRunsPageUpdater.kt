/*
 * Refreshes the compare pager in two steps as a Runnable. Step 0 calls the pager's a, c and b,
 * sets the fragment's pendingRefresh, then posts step 1 after 500 ms with the same arguments. Step
 * 1 shows the pager and, if a binding exists, either hides the overlay or shows the placeholder
 * instead of the content and run buttons.
 */
package app.dispatch2

import librarymembers.*
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment

class CompareRunsPageUpdater(
    private val step: Int,
    private val pager: ViewPager2,
    private val fragment: CompareRunsFragment,
    private val showPlaceholder: Boolean,
) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                pager.a()
                pager.c()
                pager.b()
                fragment.pendingRefresh = true
                pager.postDelayed(CompareRunsPageUpdater(1, pager, fragment, showPlaceholder), 500L)
            }
            else -> {
                pager.visibility = android.view.View.VISIBLE
                // With no binding, the step ends after making the pager visible.
                val binding: FragmentCompareRunsBinding = fragment.binding ?: return
                val btnMyRun = binding.myRunButton
                val btnCompareRun = binding.compareRunButton

                if (!showPlaceholder) {
                    binding.overlayView.visibility = android.view.View.GONE
                    val vm = fragment.viewModel
                    val state = vm.getState() as CompareRunsState
                    val compareTimeline = state.compareTimelineData
                    // The two run buttons are shown only while the compare timeline is still
                    // Uninitialized; otherwise their visibility is left as it was.
                    if (compareTimeline is Uninitialized) {
                        btnMyRun.visibility = android.view.View.VISIBLE
                        btnCompareRun.visibility = android.view.View.VISIBLE
                    }
                } else {
                    binding.placeholderView.visibility = android.view.View.VISIBLE
                    binding.contentView.visibility = android.view.View.GONE
                    btnCompareRun.visibility = android.view.View.GONE
                    btnMyRun.visibility = android.view.View.GONE
                }
            }
        }
    }
}
