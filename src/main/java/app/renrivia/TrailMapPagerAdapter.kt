package app.renrivia

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.library2.ActionClickListener
import app.resort.DispatchingLambda
import app.resort.WeatherUtils
import librarymembers.b
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Pager adapter that shows each trail map as a zoomable image.
 */
class TrailMapPagerAdapter(
    val fragment: ResortMapsFragment,
) : PagerAdapter() {
    /**
     * Must be set before the first page is instantiated, or reading it throws.
     */
    lateinit var initialState: TrailMapState
    var items = listOf<TrailMapSource>()
    /**
     * Ensures the saved zoom reaches one page only, even if the pager recreates that page.
     */
    var initialStateApplied = false
    /**
     * The download of each online page still shown, disposed when its page or the fragment's view goes.
     */
    val downloads = HashMap<View, db.d_2>()

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    override fun getCount() = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = SubsamplingScaleImageView(container.context).apply {
            setMinimumDpi(80)
            setDoubleTapZoomDpi(240)
            setOnClickListener(ActionClickListener(22, fragment))

            setOnStateChangedListener(
                ImageStateListener(
                    view = this,
                    fragment = fragment,
                    position = position
                )
            )
        }
        // -1 is MATCH_PARENT for both width and height.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The saved zoom and center are restored only once, on the page they belong to
        val state = if (position == initialState.index && !initialStateApplied) {
            initialStateApplied = true
            ImageViewState(
                /* scale = */ initialState.scale,
                /* center = */ PointF(initialState.centerX, initialState.centerY),
                /* orientation = */ SubsamplingScaleImageView.ORIENTATION_0,
            )
        } else null

        when (val item = items[position]) {
            is Http -> {
                // Online maps load asynchronously. A failure goes to ResortMapsStateUpdater mode
                // 1, which logs it and shows a message.
                val download = U7.b_2.c0(WeatherUtils(fragment, item, position, null))
                val onLoaded = DispatchingLambda<Any?, Any?>(3, view, state)
                val onError = ResortMapsStateUpdater(fragment, 1)
                // The downloaded file arrives on a background thread; the page takes it on the main thread.
                val observer = db.d_2(1, { view.post { onLoaded(it) } }, { onError(it) })
                download.b(observer)
                // Each online page overwrites subscription, so it holds only the last one started;
                // every page's download is also kept in downloads.
                fragment.subscription = observer
                downloads[view] = observer
            }

            is Disk -> view.setImage(ImageSource.uri(item.file.absolutePath), state)
        }

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages are not kept, so a page scrolled back into view is built again; a download
        // still running for this page is disposed with it.
        downloads.remove(obj)?.dispose()
        container.removeView(obj as View)
    }

}
