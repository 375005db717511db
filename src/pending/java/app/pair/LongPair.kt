package app.pair

import librarymembers.*
import app.codec.ByteCodec

/**
 * Long and Long pair-type
 *
 */
class LongPair(db: ByteCodec) {

    /** First value, read from `x`. */
    val first = db.x as Long?

    /** Second value, read from `y`. */
    val second = db.y as Long?

    override fun equals(other: Any?): Boolean {
        if (other is LongPair) {
            // Two pairs are equal only when both values match, with null equal to null.
            if ((this.second == other.second) && (this.first == other.first)) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // A null value hashes as 0, so (null, 5) and (0, 5) share a hash but stay unequal.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
