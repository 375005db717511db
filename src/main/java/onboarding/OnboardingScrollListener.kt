package onboarding

import androidx.core.widget.NestedScrollView
import com.zalmetix.slopes.databinding.FragmentOnboardingStartTrialBinding

/**
 * The trial offer's scroll: its hero image fades out over the first [threshold] pixels scrolled
 * and stays hidden below them.
 */
class OnboardingScrollListener(
    private val binding: FragmentOnboardingStartTrialBinding,
    private val threshold: Float,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        binding.heroImage.alpha = (1f - scrollY / threshold).coerceIn(0f, 1f)
    }
}
