package app.event2

import androidx.core.view.isVisible
import com.zalmetix.slopes.R

internal class EventJoinActionHandler(val variant: Int, val fragment: EventOverviewFragment) :
  (Any?) -> Unit {
  override fun invoke(arg: Any?) {
    // Variant 0 gets the leaderboard scope the user picked; any other variant gets the whole
    // EventOverviewState.
    when (variant) {
      0 -> {
        // A null selection throws at the !! below.
        val selection = arg as ParticipationScope?
        fragment.viewModel.setSelection(selection!!)
      }
      else -> {
        val state = arg as EventOverviewState
        val event = state.event
        val binding = fragment.binding
        // Does nothing once the view is gone and binding is null.
        if (binding != null) {
          val attendance = binding.attendance
          event()?.title?.let { fragment.binding?.title?.text = it }

          val roster = event()?.display?.roster
          attendance.isVisible = state.selectedTabKey != null
          // Only a roster of "participants" picks that header; null or any other value uses the
          // leaderboard header.
          fragment.binding?.header?.setText(
            if (roster == "participants") R.string.event_participants_header
            else R.string.event_attendance_header
          )

          // Keep the toggle in sync with the selected tab.
          val checkedId = if (state.effectiveTab == SectionKind.ROSTER) R.id.roster else R.id.infoTab
          // Skip when already checked, so the listener set in onViewCreated does not fire again
          // needlessly.
          if (attendance.checkedButtonId != checkedId) {
            attendance.check(checkedId)
          }
        }
      }
    }
  }
}
