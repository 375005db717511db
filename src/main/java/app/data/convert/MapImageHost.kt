package app.data.convert

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

/** The still image a small map shows until its live map is ready. */
class MapImageHost(val image: ImageView) {
    /** Posts [fn], the hiding of the still image once the live map shows the run. */
    val handler = Handler(Looper.getMainLooper())
    val fn = Runnable { image.visibility = View.GONE }

    /** Drops a pending hide (the page's view is going). */
    fun dispose() = handler.removeCallbacks(fn)
}
