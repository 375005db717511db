// The rest of app.db.ActionBlock: ids no file constructs (1, 2, 4, 6, 7, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 28, else). (Built: 0, 5, 22 DateRangeQuery; 3, 13 SeasonActivityStatsQuery; 9 ActivityStatsBetweenDatesQuery; 10 ExistsQuery; 23 app.library.LibraryListLambda; 27 itself; 8 stands in ActionBlock.kt now.) They lack the SQLDelight query classes of that shape (typed ActivityBetweenDatesQuery/ActivityRangeQuery with their converters, DateRangeQuery, PairArgHolder) and the screens' members they name.
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.db

/*
import androidx.fragment.app.FragmentActivity
import app.activity.getTitle
import app.export.GpxExporter
import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import app.library.LibraryListState
import app.library.LibraryListViewModel
import app.library.SortLambda
import app.library.SortOrder
import app.library.edit.FeatureEditState
import app.logbook.LogbookState
import app.util.ExceptionUtils
import app.util.ListUtils
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import app.records.SportType
import java.io.File

    // invoke: when (id)
      1 -> {
        val queries = first as ActionQueries
        val query = second as ActivityBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        Unit
      }
      2 -> {
        val queries = first as ActionQueries
        val query = second as ActivityBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        Unit
      }
      4 -> {
        val queries = first as ActionQueries
        val query = second as ActivityBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        Unit
      }
      6 -> {
        val queries = first as ActionQueries
        val query = second as ActivityBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        Unit
      }
      7 -> {
        val queries = first as ActionQueries
        val query = second as ActivityBetweenDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.typeConverter.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.typeConverter.endConverter.toDbValue(query.end))
        Unit
      }
      11 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.dateConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.database.dateConverter.toDbValue(query.end))
        Unit
      }
      12 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        val adapters = queries.database
        statement.bindDouble(0, adapters.startConverter.toDbValue(query.start))
        statement.bindDouble(1, adapters.endConverter.toDbValue(query.end))
        Unit
      }
      14 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.database.endConverter.toDbValue(query.end))
        Unit
      }
      15 -> {
        val query = first as SelectBySeasonAndSourceQuery
        val queries = second as ActivityQueries2
        val statement = p1 as SqlPreparedStatement
        statement.bindLong(0, query.season)
        // source is stored as text through enumConverter. sourceCount is bound last, at index 2.
        statement.bindString(1, queries.database.enumConverter.format(query.source))
        statement.bindLong(2, query.sourceCount)
        Unit
      }
      16 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        val adapters = queries.database
        statement.bindDouble(0, adapters.startConverter.toDbValue(query.start))
        statement.bindDouble(1, adapters.endConverter.toDbValue(query.end))
        Unit
      }
      17 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityTripCountQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.startConverter.toDbValue(query.start))
        val adapters = queries.database
        // Four sources are formatted with the same enumConverter and fill indexes 1 to 4, after
        // the start value at 0.
        statement.bindString(1, adapters.enumConverter.format(query.source1))
        val enumConverter = adapters.enumConverter
        statement.bindString(2, enumConverter.format(query.source2))
        statement.bindString(3, enumConverter.format(query.source3))
        statement.bindString(4, enumConverter.format(query.source4))
        Unit
      }
      18 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.dateConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.database.durationConverter.toDbValue(query.end))
        Unit
      }
      19 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.database.startConverter.toDbValue(query.end))
        Unit
      }
      20 -> {
        val queries = first as ActivityQueries2
        val query = second as ActivityRangeQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindDouble(0, queries.database.startConverter.toDbValue(query.start))
        statement.bindDouble(1, queries.database.endConverter.toDbValue(query.end))
        Unit
      }
      21 -> {
        val queries = first as SeasonQuery
        val query = second as SeasonByDatesQuery
        val statement = p1 as SqlPreparedStatement
        statement.bindString(0, queries.dataSource.altValueAdapter.encodeValue(query.start))
        val dataSource = queries.dataSource
        statement.bindString(1, dataSource.valueAdapter.encodeValue(query.end))
        statement.bindString(2, dataSource.enumConverter.format(query.hemisphere))
        Unit
      }
      24 -> {
        val sortOrder = first as SortOrder
        val viewModel = second as LibraryListViewModel
        val state = p1 as LibraryListState
        // Selecting the current sort again flips the direction
        val ascending = if (sortOrder == state.sort) !state.ascending else sortOrder.defaultAscending
        // The sort name and the direction are stored under separate keys. Both are written before
        // the view model updates.
        androidx.fragment.app.t_2.w(
          viewModel.slopesSettings.sharedPreferences, "sharedPreferences", "pref_library_sort", sortOrder.name
        )
        val editor = viewModel.slopesSettings.sharedPreferences.edit()
        editor.putBoolean("pref_library_sort_ascending", ascending)
        editor.apply()
        viewModel.update(SortLambda(sortOrder, ascending, 1))
        Unit
      }
      25 -> {
        val collectionId = first as String
        val collections = second as List<*>
        val state = p1 as FeatureEditState
        val draft = state.draft
        // Builds a new state rather than changing the given one. The draft gains collectionId
        // through ListUtils.withItem, and collections is replaced outright.
        state.copy(
          draft = draft.copy(collectionIds = ListUtils.withItem(collectionId, draft.collectionIds)),
          collections = collections
        )
      }
      26 -> {
        val context = first as Context
        val fragment = second as CreateManualFragment
        val state = p1 as CreateManualState
        // Only SNOW_DOWNHILL continues. Any other sport gets a dialog and nothing is saved.
        if (state.sportType != SportType.SNOW_DOWNHILL) {
          com.mapbox.common.b_2.y(
            ExceptionUtils.createDialog(context, 0, 2132019465, 2132017500), android.R.string.ok, null
          )
        } else {
          // Cleared before posting so the fragment no longer treats the form as having unsaved
          // edits.
          fragment.dirty = false
          val viewModel = fragment.viewModel
          // Runs case 27 against the view model's current state with the same context.
          viewModel.post(ActionBlock(27, viewModel, context))
        }
        Unit
      }
      28 -> {
        val fragment = first as LogbookFragment
        val activity = second as FragmentActivity
        val state = p1 as LogbookState
        // Nothing happens without a link. The preference flag is saved and the settings state
        // refreshed before the dialog is shown.
        if (state.addMeAsFriendUrl != null) {
          val viewModel = fragment.viewModel
          val editor = viewModel.slopesSettings.sharedPreferences.edit()
          editor.putBoolean("pref_sent_add_friend_from_empty_logbook", true)
          editor.apply()
          viewModel.updateSettingsState()
          val url = state.addMeAsFriendUrl
          QrCodeDialogFragment.createLinkRequestFragment(null, url, FriendMenuAction.ADD_AS_FRIEND, "logbook_empty_cta")
            .show(activity.supportFragmentManager, null)
        }
        Unit
      }
      else -> {
        // Every id without its own case lands here. It writes the GPX text plus a trailing newline
        // to "<title>.gpx" in exportDir and returns that File. createNewFile leaves an existing
        // file in place rather than failing.
        val exporter = first as GpxExporter
        val gpx = second as String
        val exportDir = p1 as File
        val file = File(exportDir, getTitle(exporter.activity) + ".gpx")
        file.createNewFile()
        Cb.l_2.h0(file, gpx + "\n")
        file
      }

// Ids moved out of ActionBlock.kt when id 23 (the library item sheet's menu) joined the build: 0, 3, 5, 9, 10, 13, 22, 27.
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

    // invoke: when (id)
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
*/
