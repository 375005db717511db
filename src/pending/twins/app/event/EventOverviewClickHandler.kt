/*
 * Handles clicks on event overview items, and action picks the behaviour. Action 0 builds a share
 * intent titled from the event name and starts it, and any other action opens the event's URL. The
 * handler reads the activity, context and share director from the fragment when the click happens,
 * not when the handler is created.
 */
package app.event

import android.view.View
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EventDetail
import links.Links
import share.ShareDirector
import util.ShareCallback

class EventOverviewClickHandler(private val fragment: EventOverviewFragment, private val detail: EventDetail, private val action: Int): g0<F_2<*>, Any?> {
    override fun c(view: F_2<*>, data: Any?, viewClicked: View) {
        when(action) {
            0 -> {
                // A fragment no longer attached to an activity makes the click a no-op.
                val activity = fragment.activity ?: return
                val shareDirector = fragment.shareDirector
                // An event without a name is not shared.
                val name = detail.name ?: return
                val intent = ShareDirector.createShareIntent(activity, activity.getString(R.string.event_title_share_template, name), detail.title)
                // The callback is installed on the share session before the share activity starts.
                shareDirector.session.callback = ShareCallback()
                activity.startActivity(intent)
            }
            else -> {
                Links.openUrl(fragment.context, detail.url)
            }
        }
    }
}
