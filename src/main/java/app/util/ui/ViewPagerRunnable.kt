package app.util.ui

import androidx.viewpager2.widget.ViewPager2

/** Work posted to a pager; [kind] 4: apply its page transformer once it has been laid out. */
class ViewPagerRunnable(val kind: Int, private val pager: ViewPager2) : Runnable {
    override fun run() {
        when (kind) {
            4 -> pager.requestTransform()
            else -> throw IllegalArgumentException("ViewPagerRunnable kind $kind")
        }
    }
}
