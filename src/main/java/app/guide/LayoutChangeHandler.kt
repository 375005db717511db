package app.guide

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.premium.RefreshAction
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding

/**
 * Kind decides how target is cast and what is done with it, so kind and target type must match.
 */
class LayoutChangeHandler(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            3 -> {
                val binding = this.target as FragmentCompareRunMapBinding
                val height = bottom - top
                // A zero height from an unlaid-out view is ignored. The card follows the observed
                // height only when it actually changes.
                if (height > 0 && binding.mapCard.layoutParams.height != height) {
                    binding.mapCard.updateLayoutParams<ViewGroup.LayoutParams> {
                        this.height = height
                    }
                }
            }
            7 -> {
                val invalidate = this.target as RefreshAction
                invalidate.invoke()
            }
            else -> throw IllegalArgumentException("LayoutChangeHandler kind $kind is not in the build")
        }
    }
}
