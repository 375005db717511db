package app.data.convert

import android.widget.ImageView

/** The still image a small map shows until its live map is ready. */
class MapImageHost(val image: ImageView)
