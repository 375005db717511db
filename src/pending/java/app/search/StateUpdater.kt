/*
 * Applies one picked filter value to a LogbookFilters snapshot through copy and publishes the
 * result via onChange. The stored state is never changed, so each instance always starts from the
 * snapshot it was built with. Any id outside 0–5 sets trackSource.
 */
package app.search

import app.cancel.OneArgFunction
import app.db.Friend
import app.records.SportType
import app.records.TrackSource
import state.StateCallback

// Lambda group: [id] selects which filter field receives the value before the new state is published.
internal class StateUpdater(
  private val onChange: StateCallback<LogbookFilters>,
  private val state: LogbookFilters,
  private val id: Int,
) : OneArgFunction<Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?) {
    when (id) {
      0 -> onChange.invoke(state.copy(recordType = value as RecordType?))

      1 -> onChange.invoke(state.copy(sportType = value as SportType?))

      2 -> {
        val selected = value as Set<String>
        onChange.invoke(state.copy(selectedValues = selected))
      }

      3 -> onChange.invoke(state.copy(displayOption = value as DisplayOption?))

      4 -> onChange.invoke(state.copy(rangeOption = value as RangeOption?))

      5 -> {
        // Friends are reduced to their ids. The LinkedHashSet keeps pick order and drops duplicate
        // ids.
        val picked = value as Set<Friend>
        onChange.invoke(state.copy(friendIds = picked.mapTo(LinkedHashSet()) { it.id }))
      }

      else -> onChange.invoke(state.copy(trackSource = value as TrackSource?))
    }
  }
}
