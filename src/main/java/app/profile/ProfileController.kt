package app.profile

import app.edit.EditActivityState
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import java.time.ZonedDateTime

/**
 * The edit screen's time picker answer (ClickDispatcher kind 9): the activity's start moves to
 * [hour]:[minute] on its own day, or today's when it has no start yet.
 */
class ProfileController(private val fragment: EditActivityFragment, private val hour: Int, private val minute: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val start = (state as EditActivityState).recordStartDateTime ?: ZonedDateTime.now()
        val time = start.withHour(hour).withMinute(minute).withSecond(0).withNano(0)
        fragment.viewModel.dispatch { it.copy(recordStartDateTime = time) }
    }
}
