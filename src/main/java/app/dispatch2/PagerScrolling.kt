package app.dispatch2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment

/** Moves one of the compare screen's pagers to [index] (scrollPagerToPosition's work). */
class PagerScrollRunnable(
    private val index: Int,
    private val pager: ViewPager2,
    val fragment: CompareRunsFragment,
    private val smoothScroll: Boolean,
) : Runnable {
    override fun run() {
        pager.setCurrentItem(index, smoothScroll)
    }
}

/**
 * A pager at its first page (step 0) is dragged by nothing, as CompareRunsPageUpdater's step 0 does
 * (its step 1 shows views of another version's screen): the pager's callback resets the pages on
 * the drag and, once idle, settles the page shown after the flag's longer wait.
 */
class PagerUpdateRunnable(
    @Suppress("UNUSED_PARAMETER") step: Int,
    private val pager: ViewPager2,
    val fragment: CompareRunsFragment,
    @Suppress("UNUSED_PARAMETER") smoothScroll: Boolean,
) : Runnable {
    override fun run() {
        pager.beginFakeDrag()
        pager.endFakeDrag()
        fragment.pendingRefresh = true
    }
}

/** Waits for the pager's first layout, then puts it at its first page (PagerUpdateRunnable). */
class PagerLayoutChangeListener(
    private val pager: ViewPager2,
    private val fragment: CompareRunsFragment,
    private val smoothScroll: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        pager.post(PagerUpdateRunnable(0, pager, fragment, smoothScroll))
    }
}
