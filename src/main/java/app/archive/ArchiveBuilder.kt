package app.archive

/**
 * An activity archive's comment: one "key=value" line a field; the [PHOTO] field names the entry
 * that holds the activity's photo.
 */
object ArchiveSerializer {
    const val PHOTO = "photo"

    fun read(comment: String): Map<String, String> =
        comment.lines().mapNotNull { line -> line.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }.toMap()

    fun write(fields: Map<String, String>): String = fields.entries.joinToString("\n") { "${it.key}=${it.value}" }
}

/**
 * Builds an archive's comment and entry list anew from an old comment, without the photo: the
 * comment keeps every other field, and [buildEntries] names the photo entry the rewrite drops.
 */
class ArchiveBuilder(private val serializer: ArchiveSerializer) {
    private var fields: Map<String, String>? = null

    var comment: String?
        get() = fields?.let { serializer.write(it - ArchiveSerializer.PHOTO) }
        set(value) {
            fields = value?.let(serializer::read)
        }

    /** The entries the archive no longer holds (the photo the old comment named). */
    fun buildEntries(): List<String> = listOfNotNull(fields?.get(ArchiveSerializer.PHOTO))
}
