/*
 * Looks up a carousel page's image and overlay views once; either missing id throws at once.
 */
package app.photos.carousel

import android.view.View
import android.widget.ImageView
import com.zalmetix.slopes.R

class MediaViewHolder(view: View) {
    val image: ImageView = view.findViewById<ImageView>(R.id.image)!!
    val overlay: ImageView = view.findViewById<ImageView>(R.id.overlay)!!
}
