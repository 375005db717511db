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

/** The same move, posted once the pager is laid out. */
typealias PagerUpdateRunnable = PagerScrollRunnable

/** Waits for the pager's first layout, then moves it to its first page. */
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
