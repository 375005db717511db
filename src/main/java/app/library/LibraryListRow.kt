/*
 * Holds one library list entry, either a single item or a collection, with timestamps, display
 * fields and a mixed frame list. Equality, hashing and the text form are written out by hand and
 * all cover the same twelve fields.
 */
package app.library

import java.time.Instant

public class LibraryListRow(
    public val id: String,
    public val name: String,
    public val isCollection: Boolean,
    public val type: String?,
    public val color: String?,
    public val icon: String? = null,
    public val hidden: Boolean,
    public val createdAt: Instant,
    public val touchedAt: Instant,
    public val frame: List<Any?>,
    public val collectionNames: List<String> = emptyList(),
    public val featureCount: Long? = null,
) {
    /** The row's title (its name) and the coordinates of its frame, as the list's map reads them. */
    public val title: String get() = name
    /**
     * Keeps only the elements of frame that are LocationCoordinate2D, so nulls and other element
     * types are dropped; an empty or coordinate-free frame yields an empty list.
     */
    public val coordinates: List<com.zalmetix.slopes.location.LocationCoordinate2D> get() = frame.filterIsInstance<com.zalmetix.slopes.location.LocationCoordinate2D>()

    /**
     * Two rows are equal only when every field matches, with frame and collectionNames compared as
     * lists element by element and nullable fields equal when both are null.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LibraryListRow -> false
        id != other.id -> false
        name != other.name -> false
        isCollection != other.isCollection -> false
        type != other.type -> false
        color != other.color -> false
        icon != other.icon -> false
        hidden != other.hidden -> false
        createdAt != other.createdAt -> false
        touchedAt != other.touchedAt -> false
        frame != other.frame -> false
        collectionNames != other.collectionNames -> false
        else -> featureCount == other.featureCount
    }

    /**
     * Folds the same fields as equals with a multiplier of 31, so equal rows always hash alike;
     * each null nullable field adds 0 before the next multiply.
     */
    override fun hashCode(): Int {
        var h = id.hashCode()
        h = h * 31 + name.hashCode()
        h = h * 31 + isCollection.hashCode()
        h = h * 31 + (type?.hashCode() ?: 0)
        h = h * 31 + (color?.hashCode() ?: 0)
        h = h * 31 + (icon?.hashCode() ?: 0)
        h = h * 31 + hidden.hashCode()
        h = h * 31 + createdAt.hashCode()
        h = h * 31 + touchedAt.hashCode()
        h = h * 31 + frame.hashCode()
        h = h * 31 + collectionNames.hashCode()
        return h * 31 + (featureCount?.hashCode() ?: 0)
    }

    /**
     * Lists every field in declaration order, including the whole frame list.
     */
    override fun toString(): String = "LibraryListRow(id=$id, name=$name, isCollection=$isCollection, type=$type, color=$color, icon=$icon, hidden=$hidden, createdAt=$createdAt, touchedAt=$touchedAt, frame=$frame, collectionNames=$collectionNames, featureCount=$featureCount)"
}
