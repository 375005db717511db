package app.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/**
 * Base of the list screens' swipe handlers: Epoxy's swipe callbacks in the form the handlers
 * override, [isSwipeEnabled] per row (every row by default) and [onSwipeCompleted] with the row's
 * position and the swipe direction first. The companion opens a tapped link.
 */
abstract class AsyncRunner : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {

    open fun isSwipeEnabled(model: EpoxyModel<*>?): Boolean = true

    abstract fun onSwipeCompleted(position: Int, id: Int, group: View, row: EpoxyModel<*>?)

    override fun isSwipeEnabledForModel(model: EpoxyModel<*>?): Boolean = isSwipeEnabled(model)

    override fun onSwipeCompleted(model: EpoxyModel<*>?, itemView: View, position: Int, direction: Int) =
        onSwipeCompleted(position, direction, itemView, model)

    companion object {
        /** Opens [url] in the app that handles it; nothing happens without a link. */
        @JvmStatic
        fun openLink(context: Context, url: String?) {
            if (url.isNullOrEmpty()) return
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
