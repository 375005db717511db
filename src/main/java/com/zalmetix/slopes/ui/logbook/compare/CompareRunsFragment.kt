/*
 * Hosts two horizontal pagers in a top and a bottom card, a recycler driven by a lazily built
 * Epoxy controller, and a back button. Rendering from the view model's state goes through
 * invalidate. onViewCreated gives each pager one page-change listener, which onDestroyView
 * removes, and onStop detaches both pagers' adapters. scrollPagerToPosition moves a pager to a
 * page, waiting for layout when the target is the first page.
 */
package com.zalmetix.slopes.ui.logbook.compare

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.dispatch2.ControllerInitializer
import app.deeplink.AppUtils
import app.dispatch2.CompareRunsCallback
import app.dispatch2.CompareRunsPageCallback
import app.dispatch2.CompareRunsVmFactory
import app.dispatch2.PagerLayoutChangeListener
import app.dispatch2.PagerScrollRunnable
import app.dispatch2.PagerUpdateRunnable
import app.dispatch2.SpacingItemDecoration
import app.dispatch2.CompareRunsRenderer as DispatchLambda
import app.library2.ActionClickListener
import recycler.setItemDecoration as applySpacing
import app.pager.OffsetPageTransformer as ActivityFileWriter
import insets.SystemInsets as insets
import app.ui.base.BaseFragment
import app.ui.base.TransitionHelper
import app.ui.base.UiUtilsKt
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding

class CompareRunsFragment : BaseFragment(R.layout.fragment_compare_runs) {
  lateinit var vmFactory: CompareRunsVmFactory
  var pendingRefresh = false

  private val transitionHelper = TransitionHelper(true)
  override val bottomNavState: UiUtilsKt get() = transitionHelper

  val viewModel: CompareRunsViewModel by fragmentViewModel()
  /**
   * Built on first use, which is the setController call in onViewCreated; onDestroyView cancels
   * any model build still pending.
   */
  private val epoxyController: EpoxyController by lazy(ControllerInitializer(9, this))

  val pagerCallback = CompareRunsCallback(this)
  val topPageListener = CompareRunsPageCallback(this, 1)
  val bottomPageListener = CompareRunsPageCallback(this, 0)

  override fun createBinding(view: View): ViewBinding = FragmentCompareRunsBinding.bind(view)

  override fun invalidate() {
    withState(viewModel, DispatchLambda(3, this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding as FragmentCompareRunsBinding?)?.run {

      topCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The top card starts half a screen down: on a screen 2400 px tall its top margin is 1200
        // px.
        topMargin = AppUtils.getScreenHeight(requireContext()) / 2
      }

      val sideMargin = resources.getDimensionPixelSize(R.dimen.margin_s)
      val pageMargin = resources.getDimensionPixelSize(R.dimen.margin_s)

      topPager.apply {
        // With a limit of 1, one page on each side of the current one is kept created, so a
        // neighbour already exists before a swipe reaches it.
        offscreenPageLimit = 1
        registerOnPageChangeCallback(topPageListener)
        setPageTransformer(ActivityFileWriter(sideMargin, pageMargin))
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
          // Keep the top pager below the status bar inset
          topMargin = resources.getDimensionPixelSize(R.dimen.margin_m) + insets.top
        }
      }

      bottomPager.apply {
        offscreenPageLimit = 1
        setPageTransformer(ActivityFileWriter(sideMargin, pageMargin))
        registerOnPageChangeCallback(bottomPageListener)
      }

      recycler.apply {
        setController(epoxyController)
        applySpacing(this, SpacingItemDecoration(0, this))
      }

      bottomCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The bottom card clears the bottom system inset by margin_m, matching the top pager's
        // margin against the top inset.
        bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_m) + insets.bottom
      }

      backButton.setOnClickListener(ActionClickListener(6, this@CompareRunsFragment))
    }
  }

  // Scrolls on the UI thread for a positive index, otherwise once the pager has been laid out
  fun scrollPagerToPosition(index: Int, pager: ViewPager2, smoothScroll: Boolean) {
    if (index > 0) {
      activity?.runOnUiThread(PagerScrollRunnable(index, pager, this, smoothScroll))
    } else {
      // A pager already laid out with no layout pending gets the update posted to its message
      // queue; otherwise a layout change listener waits for the next layout pass.
      if (pager.isLaidOut && !pager.isLayoutRequested) {
        pager.post(
          PagerUpdateRunnable(0, pager, this, smoothScroll)
        )
      } else {
        pager.addOnLayoutChangeListener(
          PagerLayoutChangeListener(
            pager,
            this,
            smoothScroll,
          )
        )
      }
    }
  }

  override fun onDestroyView() {
    (binding as FragmentCompareRunsBinding?)?.run {
      // This undoes the two registrations from onViewCreated one for one. It runs before the
      // controller's pending build is cancelled and before super.onDestroyView.
      topPager.unregisterOnPageChangeCallback(topPageListener)
      bottomPager.unregisterOnPageChangeCallback(bottomPageListener)
    }
    epoxyController.cancelPendingModelBuild()
    super.onDestroyView()
  }

  override fun onStop() {
    (binding as FragmentCompareRunsBinding?)?.topPager?.adapter = null
    (binding as FragmentCompareRunsBinding?)?.bottomPager?.adapter = null
    // Both pagers lose their adapters before the fragment stops, so after a restart they show no
    // pages until adapters are set on them again.
    super.onStop()
  }

  /**
   * Fragment arguments store the ordinal, so TOP is 0 and BOTTOM 1; reordering the entries changes
   * how stored arguments are read back.
   */
  enum class CarouselPosition {
    TOP, BOTTOM
  }
}
