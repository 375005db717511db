/*
 * Feeds trail maps into a ViewPager, one zoomable image view per page. Each page's view is also
 * its key. A network source starts a download, and its disposer is stored under the view and run
 * when destroyItem removes the page. A disk source loads straight away. initialState must be set
 * before the first page is created, because instantiateItem reads the lateinit field. The saved
 * zoom and center go to the matching page only once, tracked by initialStateApplied.
 */
package app.dispatch3

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.viewpager.widget.PagerAdapter
import app.rx.singleFromSuspend
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class TrailMapPagerAdapter(private val fragment: ResortMapsFragment) : PagerAdapter() {
  var trailMaps: List<MapSource> = emptyList()
  lateinit var initialState: TrailMapState
  var initialStateApplied = false
  private val downloads = HashMap<View, () -> Unit>()

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view == obj
  }

  override fun getCount(): Int {
    return trailMaps.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = SubsamplingScaleImageView(container.context).apply {
      setMinimumDpi(80)
      setDoubleTapZoomDpi(240)
      setOnClickListener(fragment::onPhotoClick)
      setOnStateChangedListener(
        ViewStateListener(
          this,
          fragment,
          position
        )
      )
    }

    container.addView(view, MATCH_PARENT, MATCH_PARENT)

    // The saved state is applied only once, to the page it belongs to
    val initialScale = initialState.takeIf {
      it.index == position && !initialStateApplied
    }?.let {
      // For example, with a saved index of 2, page 2 gets the saved scale and center the first
      // time it is created; if page 2 is created again later, it opens at the default zoom.
      initialStateApplied = true
      ImageViewState(it.scale, PointF(it.centerX, it.centerY), 0)
    }

    when (val mapSource = trailMaps[position]) {
      is HttpMapSource -> {
        // A failed download is routed to ResortMapsCallback kind 1, which logs the error and shows
        // a snackbar.
        singleFromSuspend { fragment.downloadTrailMap(mapSource, position) }.subscribe(
          { file ->
            view.setImage(
              ImageSource.uri(file.absolutePath),
              initialScale
            )
          }, ResortMapsCallback(fragment, 1)
        ).also {
          // fragment.subscription holds only the latest download; earlier downloads are reached
          // through the downloads map.
          fragment.subscription = it
          downloads[view] = { it.dispose() }
        }
      }

      is DiskMapSource -> {
        view.setImage(
          ImageSource.uri(mapSource.file.absolutePath),
          initialScale
        )
      }
    }

    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    // The view itself is the page key; its pending download is disposed with it.
    downloads.remove(obj)?.invoke()
    container.removeView(obj as View)
  }
}
