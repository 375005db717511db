/*
 * Shows a resort's trail maps in a ViewPager, with a toolbar title built from the selected page
 * and the total map count. The page-change listener, the adapter's data-set observer and
 * invalidate all end in updateTitle. This keeps the title current whether the page, the adapter's
 * items or the state changes. onViewCreated registers the listeners and creates a cache directory
 * for temporary maps. onDestroyView removes them again, deletes that directory and disposes the
 * subscription and every pending download.
 */
package com.zalmetix.slopes.ui.resorts.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.database.DataSetObserver
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import app.ui.base.GuideCallback as ScrimHelper
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResortMapsBinding
import disposal.Disposables.dispose
import app.sync.Downloader
import java.io.File
import logging.AppLog
import io.reactivex.disposables.Disposable
import app.renrivia.ResortMapsFragmentArgs
import app.renrivia.ResortMapsVmFactory as ResortMapsViewModelFactory
import app.renrivia.ResortMapsStateUpdater
import app.renrivia.TrailMapViewModel as ResortMapsViewModel
import app.renrivia.TrailMapPagerAdapter

class ResortMapsFragment : BaseFragment(R.layout.fragment_resort_maps) {
  lateinit var viewModelFactory: ResortMapsViewModelFactory

  lateinit var mapsController: Downloader

  lateinit var tempTrailMapsDirectory: File

  val scrollState = ScrimHelper(true)
  val args: ResortMapsFragmentArgs by navArgs()
  val viewModel: ResortMapsViewModel by fragmentViewModel()
  val mapsAdapter = TrailMapPagerAdapter(this)

  var trailMapsLoaded = false
  var subscription: Disposable? = null
  /**
   * One-based index for the title; the listener stores position + 1, so page 0 is shown as 1.
   */
  var selectedMapIndex: Int = 1
  val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
      selectedMapIndex = position + 1
      updateTitle()
    }
  }
  val dataSetObserver = object : DataSetObserver() {
    override fun onChanged() {
      updateTitle()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // mkdirs also returns false when the directory already exists, so this log line can appear
    // even when the directory is usable.
    tempTrailMapsDirectory = File(view.context.cacheDir, "TempTrailMaps")
      .also { if (!it.mkdirs()) AppLog.log("Failed to create temp trail maps directory") }

    mapsAdapter.registerDataSetObserver(dataSetObserver)

    mapsBinding?.viewPager?.addOnPageChangeListener(pageChangeListener)
  }

  override fun onDestroyView() {
    mapsAdapter.unregisterDataSetObserver(dataSetObserver)

    mapsBinding?.viewPager?.removeOnPageChangeListener(pageChangeListener)

    if (!tempTrailMapsDirectory.deleteRecursively()) {
      AppLog.log("Failed to delete temp trail maps directory")
    }

    subscription?.let { dispose(it) }
    // Each download still held by the adapter is disposed before the map is cleared, so none
    // outlives the view.
    mapsAdapter.downloads.values.forEach { dispose(it) }
    mapsAdapter.downloads.clear()

    super.onDestroyView()
  }

  override fun invalidate() = withState(viewModel) { state ->
    ResortMapsStateUpdater(this, 0)(state)

    updateTitle()
  }

  override fun createBinding(view: View) = FragmentResortMapsBinding.bind(view)
  override val bottomNavState: app.ui.base.ToolbarState get() = scrollState
  override val isPortraitOnPhone = false

  /** The view binding as this screen's type. */
  val mapsBinding get() = binding as FragmentResortMapsBinding?

  fun updateTitle() {
    // The format string receives the one-based index and the item count, for example 2 and 5 while
    // the second of five maps is selected.
    mapsBinding?.toolbar?.title = getString(
      R.string.resort_maps_title,
      selectedMapIndex,
      mapsAdapter.items.size
    )
  }

  /**
   * Fades the app bar to fully opaque or fully transparent. It becomes visible when a fade-in
   * starts and gone only after a fade-out ends, so it stays visible while fading out and takes no
   * space once hidden.
   */
  fun animateAppBarAlpha(show: Boolean) {
    updateTitle()

    mapsBinding?.appBar?.let { appBar ->
      ObjectAnimator.ofFloat(appBar, "alpha", if (show) 1f else 0f)
        .apply {
          addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
              if (show) mapsBinding?.appBar?.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {
              if (!show) mapsBinding?.appBar?.isGone = true
            }
          })
        }.start()
    }
  }
}
