package thumbnail

import app.data.convert.MapImageHost
import com.bumptech.glide.Glide

/** The still image a small map shows until its live map is ready. */
typealias ThumbnailLoader = MapImageHost

/** Stops a thumbnail load still running into the image. */
fun MapImageHost.cancel() = Glide.with(image).clear(image)
