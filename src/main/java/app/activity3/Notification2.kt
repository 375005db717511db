/*
 * Holds one notification row as an immutable value: ids, text, read flags, timestamps, an action
 * list and optional subject and image fields. equals and hashCode cover all fourteen properties in
 * the same order, so equal notifications hash alike and a difference in any single field,
 * including pendingRead, breaks equality; toString prints them under snake_case column names.
 */
package app.activity3

import java.time.Instant

class Notification2(
    val id: String,
    val version: String?,
    val type: String,
    val title: String,
    val body: String,
    val read: Boolean,
    val readAt: Instant?,
    val createdAt: Instant,
    val updatedAt: Instant?,
    val actions: List<String>,
    val subjectType: String?,
    val subjectId: String?,
    val imageUrl: String?,
    val pendingRead: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification2) return false

        // Comparison stops at the first differing property; nullable properties are equal when
        // both sides are null.
        if (id != other.id) return false
        if (version != other.version) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (read != other.read) return false
        if (readAt != other.readAt) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (actions != other.actions) return false
        if (subjectType != other.subjectType) return false
        if (subjectId != other.subjectId) return false
        if (imageUrl != other.imageUrl) return false
        if (pendingRead != other.pendingRead) return false

        return true
    }

    override fun hashCode(): Int {
        // The running hash is result times 31 plus the next property's hash; null optional fields
        // add 0, and each Boolean adds 1231 for true or 1237 for false.
        var result = id.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + (readAt?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + actions.hashCode()
        result = 31 * result + (subjectType?.hashCode() ?: 0)
        result = 31 * result + (subjectId?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + pendingRead.hashCode()
        return result
    }

    /**
     * The label reads Notification, not Notification2.
     */
    override fun toString(): String =
        "Notification(id=$id, version=$version, " +
            "type=$type, title=$title, body=$body, read=$read, read_at=$readAt, " +
            "created_at=$createdAt, updated_at=$updatedAt, actions=$actions, subject_type=$subjectType, " +
            "subject_id=$subjectId, image_url=$imageUrl, pending_read=$pendingRead)"
}
