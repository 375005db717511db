package app.util.ui

import androidx.viewpager2.widget.ViewPager2
import app.resort2.ResortViewModel
import app.resort2.ShareDialogFragment

/** A pager's page changes; [kind] 3: the share sheet selects the card type of the page shown. */
class ViewPagerCallback(val kind: Int, private val owner: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            3 -> {
                val fragment = owner as ShareDialogFragment
                val cardType = ResortViewModel.shareTypeFor(fragment.shareArgs.source, position)
                fragment.viewModel.l { copy(selectedCardType = cardType) }
            }
            else -> throw IllegalArgumentException("ViewPagerCallback kind $kind")
        }
    }
}
