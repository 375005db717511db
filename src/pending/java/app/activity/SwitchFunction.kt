package app.activity

import app.cancel.OneArgFunction
import app.db.Friend
import app.dispatch.InboxState
import app.guide.ValueFactory
import app.highlights.HighlightsState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Point
import logging.AppLog
import terrain.TileCoord
import terrain.TileEdges
import util.Pair2
import viewmodel.ModelHost

/**
 * Each kind selects one fixed behaviour and casts arg to the type that kind expects, so a
 * mismatched arg throws ClassCastException.
 */
class SwitchFunction(val kind: Int) : OneArgFunction {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> (arg as CollectiveRepository).rawValue
            // Failure kinds log the throwable and return Unit instead of rethrowing it.
            2 -> {
                AppLog.log.error(arg as Throwable, "Failed to get activities for season evaluation")
                Unit
            }
            3 -> {
                AppLog.log.error(arg as Throwable, "Failed to evaluate season type")
                Unit
            }
            4 -> true
            5 -> (arg as Int) + 1
            6 -> GeoHelper.formatCoordinate(arg as LocationCoordinate2D)
            // A point with coordinates 8.5 and 46.1 yields "[8.5,46.1]".
            7 -> (arg as Point).coordinates().joinToString(",", "[", "]")
            8 -> (arg as Friend).userId
            // Kinds 9 to 18 each return a copy with one flag set, leaving the passed state
            // unchanged.
            9 -> (arg as HighlightsState).copy(showDeleteDialog = true)
            10 -> (arg as HighlightsState).copy(showPhotoPicker = true)
            11 -> (arg as HighlightsState).copy(showShareSheet = true)
            12 -> (arg as HighlightsState).copy(showSaveDialog = true)
            13 -> (arg as HighlightsState).copy(showHelpDialog = true)
            14 -> (arg as HighlightsState).copy(showUpgradePrompt = true)
            15 -> (arg as HighlightsState).copy(showSortDialog = true)
            16 -> (arg as HighlightsState).copy(showFilterDialog = true)
            17 -> (arg as HighlightsState).copy(showInfoDialog = true)
            18 -> (arg as HighlightsState).copy(showEditDialog = true)
            19 -> (arg as Pair2<*, *>).first as String
            20 -> ModelHost.Model()
            21 -> {
                val tileCoord = arg as TileCoord
                "https://tiles.example/${tileCoord.zoom}/${tileCoord.tileX}/${tileCoord.tileY}.webp"
            }
            // Kinds 22 to 27 each return the first x or y edge, so empty edges throw.
            22 -> (arg as TileEdges).xEdges[0]
            23 -> (arg as TileEdges).yEdges[0]
            24 -> (arg as TileEdges).xEdges[0]
            25 -> (arg as TileEdges).yEdges[0]
            26 -> (arg as TileEdges).yEdges[0]
            27 -> (arg as TileEdges).xEdges[0]
            28 -> (arg as InboxState).copy(isRefreshing = true)
            else -> {
                // Describes each JSON element kind, with its descriptor resolved lazily
                val builder = arg as zd.a_2
                zd.a_2.a(builder, "JsonPrimitive", Cd.o_2(ValueFactory(5)), 12)
                zd.a_2.a(builder, "JsonNull", Cd.o_2(ValueFactory(6)), 12)
                zd.a_2.a(builder, "JsonLiteral", Cd.o_2(ValueFactory(7)), 12)
                zd.a_2.a(builder, "JsonObject", Cd.o_2(ValueFactory(8)), 12)
                zd.a_2.a(builder, "JsonArray", Cd.o_2(ValueFactory(9)), 12)
                Unit
            }
        }
    }
}
