/*
 * Shows each carousel media item as a full-image page in a ViewPager. instantiateItem inflates a
 * page, starts a Glide load of the item's file into it and keeps the holder in the view's tag;
 * destroyItem reads that tag to clear the load before removing the page.
 */
package app.photos.carousel

import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.pager.PagerAdapterBase
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment

class PhotosCarouselAdapter(val fragment: PhotosCarouselFragment) : PagerAdapterBase() {

  var media: List<CarouselMedia> = emptyList()

  override fun getCount(): Int {
    return media.size
  }

  override fun instantiateItem(containerView: ViewPager, position: Int): Any {
    val view = fragment.layoutInflater.inflate(R.layout.item_full_image, containerView, false)
    val holder = MediaViewHolder(view)
    val imageRequest = when (val item = media[position]) {
      is CarouselMedia.Activity -> Glide.with(containerView.context).load(item.file)
    }
    imageRequest.into(holder.image)
    holder.badge.isVisible = false
    // The two -1 values are MATCH_PARENT width and height.
    containerView.addView(view, -1, -1)
    view.tag = holder
    return view
  }

  override fun destroyItem(containerView: ViewPager, obj: Any) {
    val view = obj as View
    val context = containerView.context
    Glide.with(context).clear((view.tag as MediaViewHolder).image)
    containerView.removeView(view)
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // Each page's key object is its own root view.
    return view.equals(obj)
  }
}
