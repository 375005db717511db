package app.event2

import android.view.View
import app.media.ShareHelper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EventDetail

internal class EventOverviewClickHandler(
  val variant: Int,
  val fragment: EventOverviewFragment,
  val details: EventDetail
) : View.OnClickListener {
  override fun onClick(targetView: View) {
    // Variant 0 shares the event link, variant 2 joins or leaves the event; any other variant
    // opens websiteUrl in a custom tab.
    when (variant) {
      0 -> {
        // Nothing happens when the fragment is detached or the event has no link to share.
        fragment.activity?.let {
          details.eventUrl?.takeIf { details.canShare }?.let { url ->
            val text = it.getString(R.string.share_subject_event_overview_fmt, details.title, url)
            val intent = ShareHelper.createShareIntent(it, text, details.title)
            it.startActivity(intent)
          }
        }
      }
      2 -> {
        if (details.eligibility?.joined == true) {
          fragment.viewModel.leaveEvent()
        } else {
          fragment.viewModel.joinEvent()
        }
      }
      else -> details.websiteUrl?.let {
        CustomTabsIntent.Builder().build().launchUrl(fragment.requireContext(), it.toUri())
      }
    }
  }
}
