package carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_

/**
 * Epoxy's carousel model for the logbook's events, which also reports the page the user settles
 * on after a swipe.
 */
class EventsCarouselModel_ : CarouselModel_() {
    private var pageChangedListener: ((Int) -> Unit)? = null
    private var boundListener: RecyclerView.OnScrollListener? = null

    fun onPageChanged(listener: (Int) -> Unit): EventsCarouselModel_ {
        onMutation()
        pageChangedListener = listener
        return this
    }

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        boundListener?.let { carousel.removeOnScrollListener(it) }
        val listener = pageChangedListener ?: return
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // The snapped page is the one fully in view; a partly shown neighbour is not.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) listener(position)
            }
        }
        carousel.addOnScrollListener(scrollListener)
        boundListener = scrollListener
    }

    override fun unbind(carousel: Carousel) {
        boundListener?.let { carousel.removeOnScrollListener(it) }
        boundListener = null
        super.unbind(carousel)
    }
}
