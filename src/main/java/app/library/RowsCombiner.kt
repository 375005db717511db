package app.library

import app.db.CollectionFeatureRow
import app.db.CollectionListItem
import app.db.SelectListOfType
import app.slopes.util.secondsToInstant
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The list's rows from the feature rows and the collection names by feature id (kind 0: a
 * collection's CollectionFeatureRow rows, else SelectListOfType rows), as LibraryItemsMapper builds
 * them: touched falls back to created, names sort case-insensitively, isCollection false.
 */
class RowsCombiner(arity: Int, completion: Any?, val kind: Int) :
    suspend (List<Any?>, Map<String, List<String>>) -> List<LibraryListRow> {
    override suspend fun invoke(rows: List<Any?>, names: Map<String, List<String>>): List<LibraryListRow> = rows.map { r ->
        fun row(id: String, type: String, name: String, color: String?, icon: String?, hidden: Boolean, created: Instant, touched: Double?,
                cLat: Double?, cLong: Double?, minLat: Double?, maxLat: Double?, minLong: Double?, maxLong: Double?) =
            LibraryListRow(id, name, false, type, color, icon, hidden, created, touched?.let { secondsToInstant(it) } ?: created,
                frameOf(minLat, minLong, maxLat, maxLong, cLat, cLong), names[id].orEmpty().sortedWith(String.CASE_INSENSITIVE_ORDER))
        if (kind == 0) (r as CollectionFeatureRow).run { row(id, type, name, color, icon, hidden, created_at, touched_at, center_lat, center_long, min_lat, max_lat, min_long, max_long) }
        else (r as SelectListOfType).run { row(id, type, name, color, icon, hidden, created_at, touched_at, center_lat, center_long, min_lat, max_lat, min_long, max_long) }
    }
}

/** A row's frame: the two corners of its bounds, else its centre, else nothing. */
fun frameOf(minLat: Double?, minLong: Double?, maxLat: Double?, maxLong: Double?, centerLat: Double?, centerLong: Double?): List<LocationCoordinate2D> = when {
    minLat != null && minLong != null && maxLat != null && maxLong != null ->
        listOf(LocationCoordinate2D(minLat, minLong), LocationCoordinate2D(maxLat, maxLong))
    centerLat != null && centerLong != null -> listOf(LocationCoordinate2D(centerLat, centerLong))
    else -> emptyList()
}

/** Kind 3: every collection (rows of the collections list) as collection rows with their counts. */
class MappedFlow(private val source: Flow<List<CollectionListItem>>, private val kind: Int) : Flow<List<LibraryListRow>> by source.map({ items ->
    items.map { LibraryListRow(it.id, it.name, true, null, null, hidden = it.hidden, createdAt = it.created_at,
        touchedAt = it.touched_at?.let { t -> secondsToInstant(t) } ?: it.created_at, frame = emptyList(), featureCount = it.feature_count) }
})
