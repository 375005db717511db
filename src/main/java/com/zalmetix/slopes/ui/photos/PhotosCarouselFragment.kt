/*
 * Shows the state's media in a ViewPager and keeps a toolbar title with the current page number
 * and the item count. invalidate copies state.media into the adapter and notifies it. The adapter
 * observer then attaches the adapter to the pager on the first change only and refreshes the title
 * on every change. The page listener keeps the 1-based selectedPosition in step with swipes.
 */
package com.zalmetix.slopes.ui.photos

import android.database.DataSetObserver
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import app.ui.base.StateHolder
import app.photos.carousel.PhotoCarouselAdapter
import app.photos.carousel.PhotosCarouselViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentPhotosCarouselBinding

class PhotosCarouselFragment :
    BaseFragment(R.layout.fragment_photos_carousel) {

    private val viewModel: PhotosCarouselViewModel by fragmentViewModel()

    override val bottomNavState = StateHolder(true)

    override fun invalidate() = withState(viewModel) { state ->
        pagerAdapter.mediaItems = state.media
        pagerAdapter.notifyDataSetChanged()
    }

    private val pagerAdapter = PhotoCarouselAdapter(this)
    /**
     * This is a 1-based page number, so pager index 0 is stored as 1. It outlives the view, so a
     * recreated pager reopens on the same page.
     */
    private var selectedPosition: Int = 1
    /**
     * True once the adapter is attached to the current pager. It is reset in onDestroyView so the
     * next view attaches the adapter again.
     */
    private var isLoaded = false

    companion object {
        /**
         * Does nothing when binding is null. The format arguments are selectedPosition and then
         * the item count, e.g. the third of ten photos gives 3 and 10.
         */
        fun updateTitle(fragment: PhotosCarouselFragment) {
            (fragment.binding as FragmentPhotosCarouselBinding?)?.apply {
                toolbar.title = fragment.getString(
                    R.string.photos_carousel_title,
                    fragment.selectedPosition,
                    fragment.pagerAdapter.mediaItems.size,
                )
            }
        }
    }

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            if (!isLoaded) {
                (binding as FragmentPhotosCarouselBinding?)?.pager?.apply {
                    adapter = pagerAdapter
                    setCurrentItem(selectedPosition - 1, false)
                    isLoaded = true
                }
            }
            updateTitle(this@PhotosCarouselFragment)
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Converts the 0-based page index to the 1-based number used in the title.
            selectedPosition = position + 1
            updateTitle(this@PhotosCarouselFragment)
        }
    }

    override fun onDestroyView() {
        pagerAdapter.unregisterDataSetObserver(adapterObserver)
        isLoaded = false
        (binding as FragmentPhotosCarouselBinding?)?.pager?.removeOnPageChangeListener(pageChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter.registerDataSetObserver(adapterObserver)
        (binding as FragmentPhotosCarouselBinding?)?.pager?.addOnPageChangeListener(pageChangeListener)
    }

    override fun createBinding(view: View): FragmentPhotosCarouselBinding =
        FragmentPhotosCarouselBinding.bind(view)
}
