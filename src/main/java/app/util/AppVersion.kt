/*
 * Wraps a dotted numeric version string, rejected at construction otherwise, and orders versions
 * numerically part by part; it can also travel in a Parcel.
 */
package app.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.math.max

@Parcelize
class AppVersion(val value: String) : Parcelable, Comparable<AppVersion> {

    init {
        require(value.matches("[0-9]+(\\.[0-9]+)*".toRegex())) {
            "Invalid version format"
        }
    }

    override fun compareTo(other: AppVersion): Int {
        val thisParts = value.split(".")
        val thatParts = other.value.split(".")
        val length = max(thisParts.size, thatParts.size)
        // Missing parts count as zero, so 1.2 equals 1.2.0, and numeric comparison puts 1.10 above
        // 1.9.
        for (i in 0 until length) {
            val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return -1
            if (thisPart > thatPart) return 1
        }
        return 0
    }
}
