package app.event2

import android.view.View

/**
 * Variant 0 closes the sheet; any other variant fetches the roster again after a failure.
 */
internal class EventOverviewButtonListener(
  private val fragment: EventOverviewFragment,
  private val variant: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (variant) {
      0 -> fragment.dismiss()
      else -> fragment.viewModel.retryRoster()
    }
  }
}
