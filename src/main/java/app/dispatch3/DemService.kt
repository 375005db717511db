package app.dispatch3

import app.premium.RefreshAction
import com.zalmetix.slopes.databinding.FragmentPremiumUpsellDialogBinding

/**
 * The premium sheet's hero image follows its list: it fades out over the first [distance] pixels
 * the list is scrolled and stays hidden below them. Applied on each scroll and layout change.
 */
class DemService(private val binding: FragmentPremiumUpsellDialogBinding, private val distance: Float) : RefreshAction {
    override fun invoke() {
        val scrolled = binding.recyclerView.computeVerticalScrollOffset()
        binding.imageView.alpha = (1f - scrolled / distance).coerceIn(0f, 1f)
    }
}
