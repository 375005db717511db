/*
 * Binds a trail's fields onto an SQL statement at parameter indices 0 to 13, encoding structured
 * values through codecs reached via the adapter's source.
 */
package app.activity3

import app.model.SkiRegion.PisteDifficulty
import com.zalmetix.slopes.vo.LocalizedNames
import sql.SqlStatement

class MappingTrailBinder(
    private val id: String,
    private val mappingId: String,
    private val sortOrder: Long,
    private val name: String?,
    private val localizedNames: LocalizedNames?,
    private val adapter: TrackQuery,
    private val difficulty: PisteDifficulty,
    private val pisteArea: String,
    private val pisteOneWay: String,
    private val pisteType: String,
    private val pisteGladed: String?,
    private val siblings: List<String>?,
    private val relations: List<String>?,
    private val lineString: List<PointD>,
    private val polygon: List<PointD>,
) : (SqlStatement) -> Unit {
    /**
     * The index order must match the placeholders of the statement this binder is applied to;
     * plain strings and the sort order are bound directly.
     */
    override fun invoke(statement: SqlStatement) {
        statement.bindString2(0, id)
        statement.bindString2(1, mappingId)
        statement.bindLong(2, sortOrder)
        statement.bindString2(3, name)
        // A null localizedNames binds null; otherwise the names codec turns them into a string.
        statement.bindString2(4, localizedNames?.let(adapter.source.namesCodec::encode))
        // Difficulty is stored as its enum name string.
        statement.bindString2(5, adapter.source.difficultyCodec.enumToName(difficulty))
        statement.bindString2(6, pisteArea)
        statement.bindString2(7, pisteOneWay)
        statement.bindString2(8, pisteType)
        statement.bindString2(9, pisteGladed)
        // Null sibling or relation lists bind null, while an empty list is still passed to its
        // codec.
        statement.bindString2(10, siblings?.let(adapter.source.siblingsCodec::encode))
        statement.bindString2(11, relations?.let(adapter.source.relationsCodec::encode))
        // Geometry lists are non-null, so both are always encoded and bound as bytes.
        statement.bindBytes(12, adapter.source.lineStringCodec.encode(lineString))
        statement.bindBytes(13, adapter.source.polygonCodec.encode(polygon))
    }
}
