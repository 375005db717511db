package app.db

import librarymembers.*
import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.cash.sqldelight.db.SqlPreparedStatement
import app.highlights.DispatchAdapter
import app.library.BottomSheetController
import app.library.KindLookup
import app.library.LibraryItemState
import app.library.LibraryItemType
import app.library.LibraryMenuActions
import logbook.ActionReducer
import logbook.CreateManualState
import logbook.LocationTimeLookup
import logbook.ManualEntryViewModel
import logbook.OffsetResponseHandler
import app.util.FlowUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.Dispatchers
import java.time.Instant

/**
 * Shared callback whose behaviour is selected by [id]: query parameter binding,
 * library and logbook actions, and GPX export.
 */
class ActionBlock(val id: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
  /**
   * Picks a behaviour by id. first and second are fixed when the block is built and p1 is passed
   * on each call. If the id does not match the argument types, the cast throws ClassCastException.
   * The ids no file builds (the GPX export branch among them) wait in ActionBlock.2.kt.
   */
  override fun invoke(p1: Any?): Any? {
    return when (id) {
      0 -> {
        val queries = first as ActionQueries
        val query = second as DateRangeQuery
        val statement = p1 as SqlPreparedStatement
        // Indexes are zero-based and must follow the placeholder order in the SQL. Start values
        // use startConverter and end values use endConverter, and the alternate range fills
        // indexes 2 and 3.
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        statement.bindDouble(2, queries.typeConverter.startConverter.toDbValue(query.startAlt))
        statement.bindDouble(3, queries.typeConverter.endConverter.toDbValue(query.endAlt))
        Unit
      }
      3 -> {
        val queries = first as ActionQueries
        val query = second as SeasonActivityStatsQuery
        val statement = p1 as SqlPreparedStatement
        val cutoff: Double = queries.typeConverter.endConverter.toDbValue(query.cutoffDate)
        val season = query.season
        // Season and cutoff are bound as three identical pairs at indexes 0 to 5, so the statement
        // must take exactly six parameters in that order. The cutoff is converted once and reused
        // for each pair.
        statement.bindLong(0, season)
        statement.bindDouble(1, cutoff)
        statement.bindLong(2, season)
        statement.bindDouble(3, cutoff)
        statement.bindLong(4, season)
        statement.bindDouble(5, cutoff)
        Unit
      }
      5 -> {
        val queries = first as ActionQueries
        val query = second as DateRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        statement.bindDouble(2, queries.typeConverter.startConverter.toDbValue(query.startAlt))
        statement.bindDouble(3, queries.typeConverter.endConverter.toDbValue(query.endAlt))
        Unit
      }
      9 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityStatsBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        val startConverter = queries.database.startConverter
        val endConverter = queries.database.endConverter
        // Thirteen start/end pairs are bound in order. Pair n sits at indexes 2n-2 and 2n-1, so
        // the thirteenth pair lands at 24 and 25. Starts always go through startConverter and ends
        // through endConverter.
        statement.bindDouble(0, startConverter.toDbValue(query.firstStart))
        statement.bindDouble(1, endConverter.toDbValue(query.firstEnd))
        statement.bindDouble(2, startConverter.toDbValue(query.secondStart))
        statement.bindDouble(3, endConverter.toDbValue(query.secondEnd))
        statement.bindDouble(4, startConverter.toDbValue(query.thirdStart))
        statement.bindDouble(5, endConverter.toDbValue(query.thirdEnd))
        statement.bindDouble(6, startConverter.toDbValue(query.fourthStart))
        statement.bindDouble(7, endConverter.toDbValue(query.fourthEnd))
        statement.bindDouble(8, startConverter.toDbValue(query.fifthStart))
        statement.bindDouble(9, endConverter.toDbValue(query.fifthEnd))
        statement.bindDouble(10, startConverter.toDbValue(query.sixthStart))
        statement.bindDouble(11, endConverter.toDbValue(query.sixthEnd))
        statement.bindDouble(12, startConverter.toDbValue(query.seventhStart))
        statement.bindDouble(13, endConverter.toDbValue(query.seventhEnd))
        statement.bindDouble(14, startConverter.toDbValue(query.eighthStart))
        statement.bindDouble(15, endConverter.toDbValue(query.eighthEnd))
        statement.bindDouble(16, startConverter.toDbValue(query.ninthStart))
        statement.bindDouble(17, endConverter.toDbValue(query.ninthEnd))
        statement.bindDouble(18, startConverter.toDbValue(query.tenthStart))
        statement.bindDouble(19, endConverter.toDbValue(query.tenthEnd))
        statement.bindDouble(20, startConverter.toDbValue(query.eleventhStart))
        statement.bindDouble(21, endConverter.toDbValue(query.eleventhEnd))
        statement.bindDouble(22, startConverter.toDbValue(query.twelfthStart))
        statement.bindDouble(23, endConverter.toDbValue(query.twelfthEnd))
        statement.bindDouble(24, startConverter.toDbValue(query.thirteenthStart))
        statement.bindDouble(25, endConverter.toDbValue(query.thirteenthEnd))
        Unit
      }
      10 -> {
        val queries = first as ActivityQueries2
        val holder = second as PairArgHolder
        val statement = p1 as SqlPreparedStatement
        statement.bindString(0, queries.mapper.hemisphereAdapter.format(holder.hemisphere))
        statement.bindString(1, queries.mapper.dateAdapter.encodeValue(holder.date))
        Unit
      }
      13 -> {
        // In this case the query arrives in first and the queries object in second, the reverse of
        // most cases here.
        val query = first as SeasonActivityStatsQuery
        val queries = second as ActivityQueries2
        val statement = p1 as SqlPreparedStatement
        statement.bindLong(0, query.season)
        statement.bindDouble(1, queries.database.endConverter.toDbValue(query.cutoffDate))
        Unit
      }
      22 -> {
        val queries = first as TripQueries
        val query = second as DateRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.adapters.primaryConverter.toDbValue(query.start))
        val adapters = queries.adapters
        statement.bindDouble(1, adapters.primaryConverter.toDbValue(query.end))
        val secondaryConverter = adapters.secondaryConverter
        statement.bindDouble(2, secondaryConverter.toDbValue(query.startAlt))
        statement.bindDouble(3, secondaryConverter.toDbValue(query.endAlt))
        Unit
      }
      23 -> {
        val controller = first as BottomSheetController
        val view = second as View
        val state = p1 as LibraryItemState
        val feature = state.feature
        // No menu is shown when the item has no feature.
        if (feature != null) {
          val type = feature.type
          val isPlace = KindLookup.findByRaw(type) == LibraryItemType.PLACE
          val isRoute = KindLookup.findByRaw(type) == LibraryItemType.ROUTE
          var coordinate: LocationCoordinate2D? = null
          // The coordinate is set only when both the centre latitude and longitude are present.
          // Otherwise null reaches LibraryMenuActions.
          val centerLat = feature.centerLat
          if (centerLat != null) {
            val centerLong = feature.centerLong
            if (centerLong != null) {
              coordinate = LocationCoordinate2D(centerLat.toDouble(), centerLong.toDouble())
            }
          }
          val popup = PopupMenu(view.context, view, 0)
          val menu = popup.menu
          menu.add(0, 6, 0, 2132017909)
          // Item order shifts by one for each optional item shown before it
          val order: Int
          // Item id 1 appears only for a place with a coordinate, and it pushes every later item
          // down by one. For such a place the orders run 0,1,2,3,4, then id 8 at 5, id 7 at 6 and
          // id 5 at 7. For a route they run 0,1,2,3, then id 9 at 4, id 7 at 5 and id 5 at 6.
          if (isPlace && coordinate != null) {
            menu.add(0, 1, 1, 2132017907)
            order = 2
          } else {
            order = 1
          }
          menu.add(1, 2, order, 2132017911)
          // The label of item 3 depends on whether the feature is currently hidden.
          menu.add(1, 3, order + 1, if (feature.hidden) 2132017913 else 2132017910)
          menu.add(1, 4, order + 2, 2132017908)
          var nextOrder = order + 3
          if (isRoute) {
            menu.add(1, 9, nextOrder, 2132017935)
            nextOrder = order + 4
          }
          if (isPlace) {
            menu.add(1, 8, nextOrder, 2132017994)
            nextOrder++
          }
          menu.add(1, 7, nextOrder, 2132017918)
          menu.add(2, 5, nextOrder + 1, 2132019453)
          com.google.android.gms.internal.measurement.F1_2.K(menu)
          // The listener receives the feature and coordinate as they were when the menu opened.
          popup.setOnMenuItemClickListener(LibraryMenuActions(controller, view, feature, coordinate, 0))
          popup.show()
        }
        Unit
      }
      27 -> {
        val viewModel = first as ManualEntryViewModel
        val context = second as Context
        val state = p1 as CreateManualState
        val date = state.date
        val startTime = state.startTime
        val endTime = state.endTime
        val equipmentType = state.equipmentType
        val sportType = state.sportType
        val resort = state.location?.value
        // If any required field is missing, nothing happens and no error is shown.
        if (date != null && startTime != null && endTime != null && equipmentType != null && sportType != null && resort != null) {
          // Times are added to the date's epoch second as hour * 3600 + minute * 60. For example,
          // 09:30 adds 34200 seconds.
          val startSeconds = date.epochSecond + startTime.hour * 3600 + startTime.minute * 60
          val endSeconds = date.epochSecond + endTime.hour * 3600 + endTime.minute * 60
          val coordinate = resort.coordinate
          val latitude = coordinate.latitude
          val longitude = coordinate.longitude
          val startInstant = Instant.ofEpochSecond(startSeconds)
          val handler = OffsetResponseHandler(viewModel, context, startSeconds, endSeconds, equipmentType, sportType, resort)
          // The lookup uses the resort coordinate and the start instant, and runs on
          // Dispatchers.IO. Its result goes to OffsetResponseHandler along with the computed
          // seconds.
          val lookup = FlowUtils.flowOn(
            Dispatchers.IO, LocationTimeLookup(viewModel, latitude, longitude, startInstant, null)
          )
          val adapter = DispatchAdapter(15, handler)
          viewModel.execute(hb.e_2(lookup, adapter, 2), ActionReducer(1))
        }
        Unit
      }
      else -> throw IllegalArgumentException("ActionBlock id $id waits in ActionBlock.2.kt")
    }
  }
}
