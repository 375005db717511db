/*
 * Supplies one CompareRunMapFragment per run to a ViewPager2 and keeps a weak reference to each
 * created page by position. Zooms run on the main looper after 750 ms following a fake drag and
 * 500 ms otherwise. Each new zoom or frame reset first cancels any pending zoom.
 */
package com.zalmetix.slopes.ui.logbook.compare

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference

class CompareRunsPagerAdapter(
  fragment: Fragment,
  private val totalRuns: Int,
  private val carouselPosition: CompareRunsFragment.CarouselPosition
) : FragmentStateAdapter(fragment) {

  private val fragments = mutableMapOf<Int, WeakReference<CompareRunMapFragment>>()
  private val zoomHandler: Handler = Handler(Looper.getMainLooper())

  override fun getItemCount(): Int = totalRuns

  override fun createFragment(position: Int): Fragment {
    val mapFragment = CompareRunMapFragment.newInstance(this.carouselPosition, position)
    this.fragments[position] = WeakReference(mapFragment)
    return mapFragment
  }

  fun resetMapFrame() {
    this.zoomHandler.removeCallbacksAndMessages(null)
    (0 until itemCount).forEach {
      fragments[it]?.get()?.resetMapFrame()
    }
  }

  private val zoomDelayMS = 500L
  private val fakeDragZoomDelayMS = 750L

  fun zoomToActiveItem(position: Int, fromFakeDrag: Boolean) {
    this.zoomHandler.removeCallbacksAndMessages(null)
    val delayMS = if (fromFakeDrag) fakeDragZoomDelayMS else zoomDelayMS
    this.zoomHandler.postDelayed({
      // The page is looked up only when the delay ends, so a page that was collected or never
      // created is skipped.
      fragments[position]?.get()?.zoomToActiveItem()
    }, delayMS)
  }
}
