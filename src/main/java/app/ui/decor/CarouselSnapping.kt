package app.ui.decor

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.Carousel
import com.zalmetix.slopes.ui.epoxy.SnappingCarousel

/** Told the adapter position a snapping carousel came to rest on. */
typealias GuideCallback = com.zalmetix.slopes.ui.epoxy.SnappingCarouselListener

/**
 * The snapping carousel's snap helper: it snaps the nearest item to the carousel's centre and
 * tells the carousel's listener each time the item it rests on changes.
 */
class CarouselSnapHelperFactory(private val carousel: SnappingCarousel) : Carousel.SnapHelperFactory() {

    override fun buildSnapHelper(context: Context?): SnapHelper = object : LinearSnapHelper() {
        private var lastPosition = RecyclerView.NO_POSITION

        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            val view = super.findSnapView(layoutManager) ?: return null
            val position = layoutManager.getPosition(view)
            if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                lastPosition = position
                carousel.listener?.onPositionSnapped(position)
            }
            return view
        }
    }
}
