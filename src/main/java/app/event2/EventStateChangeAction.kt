package app.event2

/**
 * Runs after the tab (variant 0) or the leaderboard scope (any other variant) changes: the list
 * goes back to its top, so the new content is not shown from the old scroll position.
 */
internal class EventStateChangeAction(
  private val fragment: EventOverviewFragment,
  private val variant: Int,
) : () -> Unit {
  override fun invoke() {
    val list = fragment.binding?.list ?: return
    when (variant) {
      0 -> list.scrollToPosition(0)
      else -> list.smoothScrollToPosition(0)
    }
  }
}
