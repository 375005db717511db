package app.pager

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.ui.epoxy.SnappingCarousel

/**
 * The snapping carousel's snap helper: it snaps the nearest item to the carousel's centre and
 * tells the carousel's listener each time the item it rests on changes. [kind] is the factory's
 * second argument, which no line reads.
 */
class CarouselSnapHelper(private val carousel: SnappingCarousel, kind: Int) : LinearSnapHelper() {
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
