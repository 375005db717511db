package pager

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager adapter whose pages are added to and removed from the pager itself: subclasses
 * implement the ViewPager forms of instantiateItem/destroyItem.
 */
abstract class PagerAdapter : androidx.viewpager.widget.PagerAdapter() {

    abstract fun instantiateItem(container: ViewPager, position: Int): Any

    abstract fun destroyItem(container: ViewPager, obj: Any)

    final override fun instantiateItem(container: ViewGroup, position: Int): Any =
        instantiateItem(container as ViewPager, position)

    final override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        destroyItem(container as ViewPager, obj)
}
