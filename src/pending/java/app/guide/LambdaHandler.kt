package app.guide

import librarymembers.*
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.ActionLambda
import app.activity.QueryBinder
import app.activity.ResortRepository
import app.activity.SeasonManager
import app.color.LineString2
import app.db.FilterRecord
import app.db.QueryTables
import app.db.RecentRow
import app.db.SeasonByDatesQuery
import app.db.SeasonRowMapper
import app.db.ext.QueryExtensions
import app.export.CollectionId
import app.export.ExportItem
import app.export.FeatureId
import app.export.GeoExporter
import app.export.PointBlock
import app.library.LibraryListRow
import app.library.LibraryMenuAction
import app.library.LibraryViews
import app.library.SheetLoadJob
import app.main.MainActivity
import app.map.MapSheetController
import app.records.Hemisphere
import app.util3.AppHelpers
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.ResortDetail
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Several lambda bodies in one class; [branchId] selects which one runs on [invoke],
 * and each body reads its own captured values.
 */
class LambdaHandler(
    val branchId: Int,
    val firstCaptured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts the captured values and arg to fixed types, so a handler built with values
     * for a different branch throws ClassCastException. The branches no caller builds (and the
     * activity save that ended the list) wait in LambdaHandler.2.kt; such a branchId throws.
     */
    override fun invoke(arg: Any?): Any? {
        return when (branchId) {
            0 -> {
                val fragment = firstCaptured as GuideFragment
                val row = secondCaptured as RecentRow
                val anchor = thirdCaptured as View
                val action = arg as LibraryMenuAction
                when (action) {
                    // SELECT has no effect for rows in this list.
                    LibraryMenuAction.SELECT -> Unit
                    LibraryMenuAction.INCLUDE_IN -> {
                        // Uses the view lifecycle scope, so the work is cancelled when the
                        // fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = CoroutineBlock(fragment, row, null, 0)
                        )
                    }
                    LibraryMenuAction.HIDE -> {
                        val viewModel = fragment.viewModel
                        // Toggles visibility: the row's current hidden flag is inverted.
                        val hidden = !row.hidden
                        viewModel.g().launch(block = ActionCoroutine(row, viewModel, hidden, null, 0))
                    }
                    LibraryMenuAction.DUPLICATE -> {
                        val viewModel = fragment.viewModel
                        viewModel.g().launch(block = ResortSyncSuspendLambda(row, viewModel, null, 1))
                    }
                    LibraryMenuAction.COPY_COORDINATE -> {
                        // Only the first coordinate is copied. A row without coordinates does
                        // nothing.
                        val coordinate = LibraryViews.coordinates(row).firstOrNull()
                        if (coordinate != null) {
                            AppHelpers.copyCoordinate(fragment, coordinate, row.name)
                        }
                    }
                    LibraryMenuAction.EXPORT -> {
                        // Collections and single features are exported under different id types.
                        val isCollection = LibraryViews.isCollection(row)
                        val id = row.id
                        val item = if (isCollection) CollectionId(id) else FeatureId(id)
                        AppHelpers.exportMapItem(
                            fragment,
                            anchor,
                            item,
                            fragment.mapItemExporter,
                            fragment.shareDirector,
                        )
                    }
                }
                Unit
            }
            1 -> {
                val fragment = firstCaptured as GuideFragment
                val sheetController = secondCaptured as MapSheetController
                val binding = thirdCaptured as FragmentMapWithBottomSheetRecyclerViewBinding
                val visible = arg as Boolean
                // While the sheet is locked, a request to hide it is ignored and nothing changes.
                if (!visible) {
                    if (fragment.sheetLocked) return Unit
                }
                sheetController.setSheetVisible(visible)
                // The locate button is shown only while the sheet is visible.
                binding.locateButton.visibility = if (visible) View.VISIBLE else View.GONE
                (fragment.mainHost as MainActivity).updateRecordButton(!visible, fragment.isResumed)
                // The sheet controller refreshes only after the sheet has been hidden.
                if (!visible) {
                    sheetController.refresh()
                }
                Unit
            }
            6 -> {
                val resortRepository = firstCaptured as ResortRepository
                val collective = secondCaptured as CollectiveDetail
                val resort = thirdCaptured as ResortDetail
                val queries = resortRepository.collectiveQueries
                val id = collective.id
                val name = collective.name
                val url = collective.url
                val logo = collective.logo
                QueryExtensions.runQuery(queries, ActionLambda(queries, name, url, logo, id, 3))
                resortRepository.collectiveResortQueries.insertCollectiveResort(collective.id, resort.id)
                Unit
            }
            7 -> {
                val seasonManager = firstCaptured as SeasonManager
                val range = secondCaptured as Pair<*, *>
                val hemisphere = thirdCaptured as Hemisphere
                val queries = seasonManager.queries
                val start = range.first as LocalDate
                val end = range.second as LocalDate
                // INSERT OR IGNORE leaves an existing matching season untouched. A new row starts
                // with all stats at zero.
                queries.t.i(
                    -2088259094,
                    "INSERT OR IGNORE INTO season(days, hemisphere, distance, end, start, top_speed, vertical, ascent)\nVALUES(0, ?, 0, ?, ?, 0, 0, 0)",
                    QueryBinder(queries, hemisphere, end, start, 5),
                )
                queries.F1(-2088259094, QueryTables(28))
                // Reads the season back by dates, so the result is the same whether the insert
                // added a row or was ignored.
                SeasonByDatesQuery(queries, start, end, hemisphere, SeasonRowMapper(queries, 0)).d()
            }
            22 -> {
                val fragment = firstCaptured as LibraryListFragment
                val row = secondCaptured as LibraryListRow
                val id = row.id
                val anchor = thirdCaptured as View
                val action = arg as LibraryMenuAction
                when (action) {
                    // Unlike the guide list, SELECT here sends the row id to the view model.
                    LibraryMenuAction.SELECT -> {
                        fragment.viewModel.l(FilterRecord(id, 27))
                    }
                    LibraryMenuAction.INCLUDE_IN -> {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = SuspendTask(fragment, row, null, 12)
                        )
                    }
                    LibraryMenuAction.HIDE -> {
                        val viewModel = fragment.viewModel
                        // Hiding goes through a one-element id list.
                        val ids = listOf(id)
                        val hidden = !row.hidden
                        viewModel.g().launch(block = ActionCoroutine(viewModel, ids, hidden, null, 3))
                    }
                    LibraryMenuAction.DUPLICATE -> {
                        val viewModel = fragment.viewModel
                        viewModel.g().launch(block = SheetLoadJob(row, viewModel, null, 1))
                    }
                    LibraryMenuAction.COPY_COORDINATE -> {
                        val coordinate = row.coordinates.firstOrNull()
                        if (coordinate != null) {
                            AppHelpers.copyCoordinate(fragment, coordinate, row.name)
                        }
                    }
                    LibraryMenuAction.EXPORT -> {
                        val item = if (row.isCollection) CollectionId(id) else FeatureId(id)
                        AppHelpers.exportMapItem(
                            fragment,
                            anchor,
                            item,
                            fragment.mapItemExporter,
                            fragment.shareDirector,
                        )
                    }
                }
                Unit
            }
            27 -> {
                val item = firstCaptured as ExportItem
                val route = secondCaptured as LineString2
                val elevations = thirdCaptured as List<*>?
                val node = arg as Ie.k_2
                // Metadata is written before any route points.
                GeoExporter.writeMetadata(node, item)
                route.coordinates.forEachIndexed { index, point ->
                    val coordinate = point as LocationCoordinate2D
                    // When elevations is present, it is read by the same index as the coordinates,
                    // so a shorter list throws IndexOutOfBoundsException.
                    val elevation = elevations?.get(index) as Double?
                    node.b(u2.r_2.p0(14, PointBlock(2, coordinate, elevation), "rtept"))
                }
                Unit
            }
            else -> throw IllegalArgumentException("LambdaHandler branchId $branchId is not in the build")
        }
    }
}
