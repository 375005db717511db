package app.event2

import android.view.View
import analytics.SendEventLinkEvent
import app.media.ShareHelper
import app.util7.ActivityUtils
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EventDetail

internal class EventOverviewClickHandler(
  val variant: Int,
  val fragment: EventOverviewFragment,
  val details: EventDetail
) : OnModelClickListener<EpoxyModel<*>, Any> {
  override fun onClick(
    corpus: EpoxyModel<*>,
    viewHolder: Any,
    targetView: View,
    position: Int
  ) {
    // Variant 0 shares the event link; any other variant opens websiteUrl in a custom tab.
    when (variant) {
      0 -> {
        // Nothing happens when the fragment is detached or the event has no share slug.
        fragment.activity?.let {
          val director = fragment.shareDirector
          details.shareSlug?.let { slug ->
            val text = it.getString(R.string.share_subject_event_overview_fmt, slug)
            val intent = ShareHelper.createShareIntent(it, text, details.name)
            // The analytics event is staged before the share activity starts.
            director.analytics.pendingEvent = SendEventLinkEvent()
            it.startActivity(intent)
          }
        }
      }
      else -> ActivityUtils.launchInCustomTab(fragment.requireContext(), details.websiteUrl)
    }
  }
}
