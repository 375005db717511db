/*
 * Pages a list of carousel media through a ViewPager, one inflated view per page. instantiateItem
 * inflates, fills and adds the view, then returns that view as the page key, which
 * isViewFromObject compares against. destroyItem reads the holder stored in the view's tag to
 * cancel the image load before removing the page.
 */
package app.photos.carousel

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment
import pager.PagerAdapter

class PhotoCarouselAdapter(
    val fragment: PhotosCarouselFragment
) :
    PagerAdapter() {
    var mediaItems: List<CarouselMedia> = listOf()

    override fun getCount(): Int = mediaItems.count()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val inflater = fragment.layoutInflater
        val view = inflater.inflate(R.layout.image_carousel_item, container, false)
        val holder = MediaViewHolder(view)
        // Only CarouselMedia.Activity items load a file into the image, and their overlay is
        // hidden.
        when (val item = mediaItems[position]) {
            is CarouselMedia.Activity -> {
                Glide.with(container.context)
                    .load(item.file)
                    .into(holder.image)
                holder.overlay.visibility = View.GONE
            }
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.tag = holder
        return view
    }

    override fun destroyItem(container: ViewPager, obj: Any) {
        val view = obj as View
        Glide.with(container.context).clear((view.tag as MediaViewHolder).image)
        container.removeView(view)
    }

}
