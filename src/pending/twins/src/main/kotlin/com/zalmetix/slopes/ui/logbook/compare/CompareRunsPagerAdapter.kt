/*
 * ViewPager2 adapter that creates a fixed number of map pages for one carousel position, passing
 * each page its index. It keeps weak references to the created pages, keyed by position.
 */
package com.zalmetix.slopes.ui.logbook.compare

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class CompareRunsPagerAdapter(fragment: Fragment, private val itemCount: Int, private val carouselPosition: CompareRunsFragment.CarouselPosition) : FragmentStateAdapter(fragment) {
    private val fragmentRefs = LinkedHashMap<Int, WeakReference<CompareRunMapFragment>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createFragment(position: Int): Fragment {
        return CompareRunMapFragment.create(position, carouselPosition).also {
            // A recreated page overwrites the entry for its position, and weak references let
            // destroyed fragments be collected.
            fragmentRefs[position] = WeakReference(it)
        }
    }

    override fun getItemCount() = itemCount
}
