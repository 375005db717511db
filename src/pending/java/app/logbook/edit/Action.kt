/*
 * Packs many unrelated one-argument functions into a single class: the integer kind fixed at
 * construction picks a branch in invoke, which casts the stored payload and the call's receiver to
 * the types that branch expects. Kinds 0 to 10 read or update UI state for run comparison,
 * activity editing, friend selection and the timeline editor, and return a copied state, a found
 * item, a Boolean match or Unit. Kind 11 builds and runs a filtered workspec query. The remaining
 * kinds bind query parameters into a SQL statement. If the payload or receiver does not match the
 * kind, the first cast throws a ClassCastException.
 */
package app.logbook.edit

import librarymembers.*
import androidx.work.impl.WorkDatabase
import app.activity2.ResortLookup
import app.activity2.TimelineData
import app.activity2.TimelineItem
import app.activity3.ActionSummaryQuery
import app.activity3.ActionsByActivitiesQuery
import app.activity3.ActivityExistsQuery
import app.activity3.ActivityQuery
import app.activity3.Friend
import app.activity3.SeasonActivityQuery
import app.activity3.SeasonQuery2
import app.activity3.SelectByIdQuery
import app.altitude.ScrubbedLocation
import app.binding.BindingAction
import app.database.SqlStatement
import app.datastore.StoreCorruptionException
import app.dbcall.DatabaseCalls
import app.dispatch2.ActionLambda
import app.flow.suspend.Failure
import com.airbnb.mvrx.Success
import app.lift.LiftMatcher
import app.logbook.timeline.ConditionSelection
import app.logbook.timeline.EditActivityState
import app.logbook.timeline.OnlineFriendSelection
import app.logbook.timeline.SelectFriendsDialogFragment
import app.logbook.timeline.SelectFriendsState
import app.logbook.timeline.TimeChange
import app.logbook.timeline.TimelineChange
import app.logging.Logger3
import app.metadata.EmojiMetadata
import app.model.SnowCondition
import app.model.UserInfo
import app.rawquery.RawQuery
import app.sqlite.PooledQuery
import app.sqlite.PooledQueryProgram
import app.sqltext.SqlPlaceholders
import app.work2.FriendFormatter
import app.work2.WorkInfoState
import app.workspec.ConstraintState
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.roundToInt
import java.util.UUID

/** Function object whose behaviour is selected by [kind]. */
class Action(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

  /**
   * Accepts only function references, because of the cast, and stores them with kind 3, so invoke
   * treats the function as the cleanup callback for a StoreCorruptionException.
   */
  constructor(function: Function1<*, *>) :
    this(function as FunctionReferenceImpl, 3)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(receiver: Any?): Any? {
    // Any kind outside 0 to 28 falls through to the else branch, which binds a season id.
    return when (kind) {
      0 -> {
        // Kind 0 returns a copy of the compare state with only the playback mode replaced by the
        // payload.
        val mode = payload as TripState
        (receiver as CompareRunsState).copy(
          playbackMode = mode
        )
      }

      1 -> {
        val state = payload as CompareRunsState
        val position = receiver as CompareRunsFragment.CarouselPosition
        // Ordinal 0 selects the top carousel's index and timeline. Any other ordinal selects the
        // bottom index and the comparison timeline.
        val topPosition = position.ordinal == 0
        val index = if (topPosition) state.topItemIndex else state.bottomItemIndex
        val data = if (topPosition) state.timelineData else state.compareTimelineData
        // Returns null while the chosen timeline is not yet loaded successfully.
        if (data !is Success<*>) return null

        val items = LiftMatcher.toItemList((data.value as TimelineData).timelineItems)
        // An index past the end returns null instead of throwing: for example, index 3 with three
        // items gives null.
        if (items.size <= index) return null
        items[index]
      }

      2 -> {
        // Fills only the friend's id, avatar, initials and premium flag. The text fields are empty
        // and the other flags are false.
        val friend = payload as Friend
        (receiver as CompareRunsState).copy(
          compareUser = UserInfo(
            friend.id,
            false,
            friend.avatar,
            "",
            "",
            FriendFormatter.initials(friend),
            "",
            friend.hasPremium,
            false,
            false,
            false,
            false
          )
        )
      }

      3 -> {
        val cleanup = payload as FunctionReferenceImpl
        val exception = receiver as StoreCorruptionException
        // Logs first, then hands the same exception to the cleanup function. The branch returns
        // whatever the final call returns.
        Logger3.shared.warn(exception, "Encrypted preferences were unreadable, resetting to empty")
        (cleanup as (Any?) -> Any?).invoke(exception)
        D1_2.p()
      }

      4 -> {
        // Appends to the edit list, treating a null list as empty. The undo flag is set after
        // every recorded edit.
        val change = payload as TimelineChange
        (receiver as EditActivityState).copy(
          timelineEdits = (receiver.timelineEdits ?: emptyList()) + change,
          canUndoTimelineEdit = true
        )
      }

      5 -> {
        // Records the save as failed, with no value and the payload's exception as the error.
        val error = payload as IllegalStateException
        (receiver as EditActivityState).copy(
          saved = Failure(null, error)
        )
      }

      6 -> {
        val condition = payload as SnowCondition
        val state = receiver as EditActivityState
        val value = state.conditions
        // While conditions are not loaded, the state comes back unchanged.
        if (value !is Success<*>) return state

        val conditions = value.value as List<ConditionSelection>
        val selected = conditions.filter { it.selected }
        // At most four conditions can be selected at once
        if (!selected.any { it.condition == condition } &&
          selected.size >= 4
        ) {
          // Refuses only to add a fifth condition. With four selected and the payload being one of
          // them, the check passes and the condition is deselected.
          return state
        }

        // Flips the selected flag of the matching entry and keeps every other entry and the list
        // order as they were.
        state.copy(
          conditions = Success(conditions.map {
            if (it.condition == condition) {
              ConditionSelection(it.condition, !it.selected)
            } else {
              it
            }
          })
        )
      }

      // Kind 7 is a predicate that matches resort lookups by resort id alone.
      7 -> {
        (receiver as ResortLookup).resortId == (payload as ResortLookup).resortId
      }

      8 -> {
        val fragment = payload as SelectFriendsDialogFragment
        val state = receiver as SelectFriendsState
        val friendsValue = state.friends
        // Passes null rather than an empty list when friends are not loaded. The result is the
        // listener's return value, or null when there is no parent listener.
        val friendIds = if (friendsValue is Success<*>) {
          val selectedFriends =
            (friendsValue.value as Iterable<OnlineFriendSelection>)
              .filter { it.selected }
          ArrayList(selectedFriends.map { it.friend.id })
        } else {
          null
        }
        fragment.parentListener?.onFriendsSelected(
          fragment.viewModelDelegate.value.activityId,
          friendIds
        )
      }

      9 -> {
        val change = payload as TimeChange
        val item = receiver as TimelineItem
        // Kind 9 is a predicate that matches timeline items whose key equals the changed item's
        // key.
        item.key() == change.item.key()
      }

      10 -> {
        val view = payload as TimelineEditorScrollView
        val location = receiver as ScrubbedLocation
        val binding = view.binding
        val factor = binding.statsGraphView.positionFor(location.altitude)
        // Moves the guideline to the graph position of the scrubbed altitude, rounded to the
        // nearest whole value.
        binding.thirdGuideline.setGuidelineBegin(factor.roundToInt())
        val listener = view.listener
        if (listener != null) {
          (listener as TimelineEditorFragment).gestureHandler
            ?.onLocationUpdate(location)
        }
        Unit
      }

      11 -> {
        val query = payload as EmojiMetadata
        val workDatabase = receiver as WorkDatabase
        val mapper = ConstraintState.resultMapper
        val dao = workDatabase.u()
        val names = query.names as List<String>
        val tags = query.tags as List<String>
        val ids = query.ids as List<UUID>
        val args = ArrayList<Any?>()
        // Each non-empty filter adds one IN clause. With no filters at all, every workspec row is
        // selected. For example, no states, ids [a] and tags [t] give "WHERE id IN (…) AND id IN
        // (SELECT work_spec_id FROM worktag WHERE tag IN (…))" with args [a, t].
        val builder = StringBuilder("SELECT * FROM workspec")
        // The first clause that is appended uses WHERE, and every later clause uses AND.
        var conjunction = " WHERE"
        val states = query.states as List<WorkInfoState>
        if (states.isNotEmpty()) {
          val stateValues = states.map { D1_2.F0(it) }
          builder.append(" WHERE state IN (")
          SqlPlaceholders.append(stateValues.size, builder)
          builder.append(")")
          // Arguments are added in the same order as their clauses, which the positional binding
          // depends on.
          args.addAll(stateValues)
          conjunction = " AND"
        }
        if (ids.isNotEmpty()) {
          val idValues = ids.map { it.toString() }
          builder.append(conjunction + " id IN (")
          SqlPlaceholders.append(ids.size, builder)
          builder.append(")")
          args.addAll(idValues)
          conjunction = " AND"
        }
        if (tags.isNotEmpty()) {
          builder.append(conjunction + " id IN (SELECT work_spec_id FROM worktag WHERE tag IN (")
          SqlPlaceholders.append(tags.size, builder)
          builder.append("))")
          args.addAll(tags)
          conjunction = " AND"
        }
        if (names.isNotEmpty()) {
          builder.append(conjunction + " id IN (SELECT work_spec_id FROM workname WHERE name IN (")
          SqlPlaceholders.append(names.size, builder)
          builder.append("))")
          // Names form the last possible clause, so the conjunction is not updated afterwards.
          args.addAll(names)
        }
        val sql = builder.append(";").toString()
        val bindArgs = args.toTypedArray()
        val argCount = bindArgs.size

        // Reuse a pooled query with enough argument slots, otherwise allocate a new one
        val pool = PooledQuery.queryPool
        val pooledQuery = synchronized(pool) {
          // ceilingEntry takes the smallest pooled query with at least argCount slots. For
          // example, with pool keys 2 and 8 and three args, the entry with key 8 is used. The
          // entry is removed inside the lock so no other caller can take it at the same time.
          val entry = pool.ceilingEntry(argCount)
          if (entry != null) {
            pool.remove(entry.key)
            val reused = entry.value as PooledQuery
            reused.query = sql
            reused.argCount = argCount
            reused
          } else {
            null
          }
        } ?: PooledQuery(argCount).also {
          it.query = sql
          it.argCount = argCount
        }
        A1_2.d(PooledQueryProgram(pooledQuery), bindArgs)
        val sqlText = pooledQuery.sql()
        val rawQuery = RawQuery(sqlText, BindingAction(pooledQuery, 5))
        // Runs the raw query against the dao's database as a blocking call. The rows are then
        // converted by the workspec result mapper.
        val result = DatabaseCalls.performBlocking(
          dao.database,
          true,
          false,
          ActionLambda(22, sqlText, rawQuery, dao)
        )
        mapper.apply(result as List<*>) as List<*>
      }

      12 -> {
        val query = payload as ActionSummaryQuery
        val statement = receiver as SqlStatement
        // Kind 12 binds each activity id to consecutive slots starting at 0, in iteration order.
        var index = 0
        for (activityId in query.activityIds) {
          statement.setString(index, activityId)
          index++
        }
        Unit
      }

      13 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        // Kind 13 binds the same season id to three slots, 0 to 2.
        statement.setLong(0, query.seasonId)
        val seasonId = query.seasonId
        statement.setLong(1, seasonId)
        statement.setLong(2, seasonId)
        Unit
      }

      14 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        // Kinds 14, 16, 17, 18, 20 and 21 each bind the season id to slot 0 only.
        statement.setLong(0, query.seasonId)
        Unit
      }

      15 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        // Kinds 15 and 19 bind the season id to slots 0 and 1.
        statement.setLong(0, query.seasonId)
        statement.setLong(1, query.seasonId)
        Unit
      }

      16 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        Unit
      }

      17 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        Unit
      }

      18 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        Unit
      }

      19 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        statement.setLong(1, query.seasonId)
        Unit
      }

      20 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        Unit
      }

      21 -> {
        val query = payload as SeasonActivityQuery
        val statement = receiver as SqlStatement
        statement.setLong(0, query.seasonId)
        Unit
      }

      22 -> {
        val query = payload as ActionsByActivitiesQuery
        val statement = receiver as SqlStatement
        var index = 0
        for (activityId in query.activityIds) {
          // Each activity id is cast to String, so a non-String element throws.
          statement.setString(index, activityId as String)
          index++
        }
        Unit
      }

      23 -> {
        (receiver as SqlStatement).setString(0, (payload as SelectByIdQuery).key)
        Unit
      }

      24 -> {
        val query = payload as ActivityExistsQuery
        val statement = receiver as SqlStatement
        // Kinds 24 and 27 bind the log path to slot 0 and the version to slot 1.
        statement.setString(0, query.gpsLogPath)
        statement.setString(1, query.version)
        Unit
      }

      25 -> {
        (receiver as SqlStatement).setString(0, (payload as ActivityQuery).id)
        Unit
      }

      26 -> {
        (receiver as SqlStatement).setLong(0, (payload as SeasonQuery2).seasonId)
        Unit
      }

      27 -> {
        val query = payload as ActivityExistsQuery
        val statement = receiver as SqlStatement
        statement.setString(0, query.gpsLogPath)
        statement.setString(1, query.version)
        Unit
      }

      28 -> {
        (receiver as SqlStatement).setLong(0, (payload as SeasonQuery2).seasonId)
        Unit
      }

      else -> {
        (receiver as SqlStatement).setLong(0, (payload as SeasonQuery2).seasonId)
        Unit
      }
    }
  }
}
