package com.zalmetix.slopes.ui.logbook.compare

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import java.lang.ref.WeakReference

class CarouselPagerAdapter(fragment: Fragment, val pageCount: Int, val carouselPosition: CarouselPosition) : FragmentStateAdapter(fragment) {
  /**
   * Weak references let pages be looked up by position without keeping destroyed fragments alive,
   * so any entry may already be cleared.
   */
  val fragmentRefs = mutableMapOf<Int, WeakReference<CompareRunMapFragment>>()
  val mainHandler = Handler(Looper.getMainLooper())

  override fun getItemCount(): Int = pageCount

  /**
   * The page the carousel settled on is the one shown: its map is ready, it tells the screen which
   * run it shows, and it is drawn again from the state (a drag left its playback unpositioned).
   */
  fun onPageSettled(position: Int) {
    fragmentRefs[position]?.get()?.takeIf { it.view != null }?.run {
      onReady()
      invalidate()
    }
  }

  override fun createFragment(position: Int): Fragment {
    val carouselPosition = carouselPosition
    // Every page is a new fragment tagged with this adapter's carousel.
    return CompareRunMapFragment(index = position, carouselPosition = carouselPosition).also {
      fragmentRefs[position] = WeakReference(it)
    }
  }
}
