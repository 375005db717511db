package app.activity

import app.cancel.OneArgFunction
import app.db.Friend
import app.highlights.HighlightsState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Point
import logging.AppLog
import terrain.TileCoord
import terrain.TileEdges

/**
 * Each kind selects one fixed behaviour and casts arg to the type that kind expects, so a
 * mismatched arg throws ClassCastException.
 */
class SwitchFunction(val kind: Int) : OneArgFunction {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> Unit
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
            // Kinds 9 to 18 each return a copy with one slide's snapshot flag set, leaving the
            // passed state unchanged.
            9 -> (arg as HighlightsState).copy(hasTakenYourWorldSnapshot = true)
            10 -> (arg as HighlightsState).copy(hasTakenTimeOnLiftsSnapshot = true)
            11 -> (arg as HighlightsState).copy(hasTakenWelcomeSnapshot = true)
            12 -> (arg as HighlightsState).copy(hasTakenStatSummarySnapshot = true)
            13 -> (arg as HighlightsState).copy(hasTakenStreakSnapshot = true)
            14 -> (arg as HighlightsState).copy(hasTakenWinterHeadquartersSnapshot = true)
            15 -> (arg as HighlightsState).copy(hasTakenTimeOnRunsSnapshot = true)
            16 -> (arg as HighlightsState).copy(hasTakenSocialSnapshot = true)
            17 -> (arg as HighlightsState).copy(hasTakenBiggestDaySnapshot = true)
            18 -> (arg as HighlightsState).copy(hasTakenBestStatsSnapshot = true)
            19 -> (arg as Pair<*, *>).first as String
            21 -> {
                val tileCoord = arg as TileCoord
                // With the backend setting the tiles come from the configured server, as the Mapbox source's do.
                com.zalmetix.slopes.api.BackendUrls.server("terrain/", "https://tiles.example/") + "${tileCoord.zoom}/${tileCoord.tileX}/${tileCoord.tileY}.webp"
            }
            // Kinds 22 to 27 each return the first x or y edge, so empty edges throw.
            22 -> (arg as TileEdges).xEdges[0]
            23 -> (arg as TileEdges).yEdges[0]
            24 -> (arg as TileEdges).xEdges[0]
            25 -> (arg as TileEdges).yEdges[0]
            26 -> (arg as TileEdges).yEdges[0]
            27 -> (arg as TileEdges).xEdges[0]
            else -> throw IllegalStateException("SwitchFunction has no kind $kind")
        }
    }
}

/**
 * What kind 8 gives for a friend: the highlights' social card joins it, one friend a line, as the
 * names of the friends ridden with most, so it is the short name the friend is listed under.
 */
private val Friend.userId: String get() = short_name
