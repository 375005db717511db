/*
 * Holds one summary row's values and writes them into 16 positional slots of a prepared statement,
 * encoding names, category and tag lists, the optional profile and the update instant through the
 * queries' resortAdapter. The constructor used fixes kind: the id-first constructor gives layout 1
 * and the queries-first one gives layout 0. Each constructor's parameter order matches its bind
 * order. All fields are vals set once and only read by invoke.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant
import model.Profile

/**
 * Binds one row's values to a prepared statement. [kind] 0 binds the localized names first and
 * [name] last; any other value binds [id] first and follows the column order.
 */
class SummaryRowBinder : Function1<SqlPreparedStatement, Unit> {
    /**
     * Picks the bind layout: 0 means the queries-first order, and any other value takes the
     * id-first order.
     */
    val kind: Int
    val id: String
    /**
     * Supplies resortAdapter; it is never bound itself.
     */
    val queries: ResortQueries
    val localizedNames: LocalizedNames
    val subtitle: String?
    val latitude: Double
    val longitude: Double
    val slug: String?
    val categoryIds: List<String>
    /**
     * Bound at slot 9 in layout 0 and slot 7 in layout 1.
     */
    val notes: String?
    val tagIds: List<String>
    /**
     * Null binds SQL NULL; otherwise pointOfInterestAdapter encodes it to a string.
     */
    val pointOfInterest: Profile?
    val name: String?
    val isPublic: Boolean
    val isFeatured: Boolean
    val isHidden: Boolean
    val isArchived: Boolean
    val updatedAt: Instant?

    constructor(
        id: String,
        queries: ResortQueries,
        localizedNames: LocalizedNames,
        subtitle: String?,
        latitude: Double,
        longitude: Double,
        slug: String?,
        categoryIds: List<String>,
        notes: String?,
        tagIds: List<String>,
        pointOfInterest: Profile?,
        name: String?,
        isPublic: Boolean,
        isFeatured: Boolean,
        isHidden: Boolean,
        isArchived: Boolean,
        updatedAt: Instant?,
    ) {
        // Sets the id-first layout; values are stored unchanged until invoke.
        kind = 1
        this.id = id
        this.queries = queries
        this.localizedNames = localizedNames
        this.subtitle = subtitle
        this.latitude = latitude
        this.longitude = longitude
        this.slug = slug
        this.categoryIds = categoryIds
        this.notes = notes
        this.tagIds = tagIds
        this.pointOfInterest = pointOfInterest
        this.name = name
        this.isPublic = isPublic
        this.isFeatured = isFeatured
        this.isHidden = isHidden
        this.isArchived = isArchived
        this.updatedAt = updatedAt
    }

    /**
     * Parameter order here is layout 0's slot order, with name last.
     */
    constructor(
        queries: ResortQueries,
        localizedNames: LocalizedNames,
        id: String,
        latitude: Double,
        longitude: Double,
        subtitle: String?,
        categoryIds: List<String>,
        slug: String?,
        tagIds: List<String>,
        pointOfInterest: Profile?,
        notes: String?,
        isPublic: Boolean,
        isFeatured: Boolean,
        isHidden: Boolean,
        isArchived: Boolean,
        updatedAt: Instant?,
        name: String?,
    ) {
        kind = 0
        this.queries = queries
        this.localizedNames = localizedNames
        this.id = id
        this.latitude = latitude
        this.longitude = longitude
        this.subtitle = subtitle
        this.categoryIds = categoryIds
        this.slug = slug
        this.tagIds = tagIds
        this.pointOfInterest = pointOfInterest
        this.notes = notes
        this.isPublic = isPublic
        this.isFeatured = isFeatured
        this.isHidden = isHidden
        this.isArchived = isArchived
        this.updatedAt = updatedAt
        this.name = name
    }

    /**
     * Both branches fill slots 0 through 15, so no placeholder is left unbound.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        when (kind) {
            0 -> {
                val adapter = queries.resortAdapter
                // categoryIds and tagIds are non-null and encoded even when empty.
                statement.bindString(0, adapter.localizedNamesAdapter.encode(localizedNames))
                statement.bindString(1, id)
                statement.bindDouble(2, latitude)
                statement.bindDouble(3, longitude)
                statement.bindString(4, subtitle)
                statement.bindString(5, adapter.categoryIdsAdapter.encode(categoryIds))
                statement.bindString(6, slug)
                statement.bindString(7, adapter.tagIdsAdapter.encode(tagIds))
                statement.bindString(8, pointOfInterest?.let { adapter.pointOfInterestAdapter.encode(it) })
                statement.bindString(9, notes)
                statement.bindBoolean(10, isPublic)
                statement.bindBoolean(11, isFeatured)
                statement.bindBoolean(12, isHidden)
                statement.bindBoolean(13, isArchived)
                // The instant is encoded to a Double for bindDouble; null binds NULL.
                statement.bindDouble(14, updatedAt?.let { adapter.updatedAtAdapter.encode(it) })
                statement.bindString(15, name)
            }
            else -> {
                val adapter = queries.resortAdapter
                // id leads this layout, so localizedNames moves to slot 1.
                statement.bindString(0, id)
                statement.bindString(1, adapter.localizedNamesAdapter.encode(localizedNames))
                statement.bindString(2, subtitle)
                statement.bindDouble(3, latitude)
                statement.bindDouble(4, longitude)
                statement.bindString(5, slug)
                statement.bindString(6, adapter.categoryIdsAdapter.encode(categoryIds))
                statement.bindString(7, notes)
                statement.bindString(8, adapter.tagIdsAdapter.encode(tagIds))
                statement.bindString(9, pointOfInterest?.let { adapter.pointOfInterestAdapter.encode(it) })
                // name is bound here, before the flags, instead of at the end as in layout 0.
                statement.bindString(10, name)
                statement.bindBoolean(11, isPublic)
                statement.bindBoolean(12, isFeatured)
                statement.bindBoolean(13, isHidden)
                statement.bindBoolean(14, isArchived)
                statement.bindDouble(15, updatedAt?.let { adapter.updatedAtAdapter.encode(it) })
            }
        }
    }
}
