package app.marker

import android.view.View
import app.map.MarkerIcons
import imagerequest.ImageRequestOptions

/** Marker view helpers the map's activity overlay calls. */
object MarkerUtils {
    /**
     * Loads [url] into the marker view's icon (the [placeholder] while it loads or when it fails)
     * and sets its two corner badges.
     */
    @JvmStatic
    fun bind(view: View, url: String?, iconRes: Int, indicatorRes: Int, placeholder: ImageRequestOptions) =
        MarkerIcons.bindImage(view, url, iconRes, indicatorRes, placeholder)
}
