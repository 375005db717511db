/*
 * Holds a dotted numeric version string and rejects any other format when it is constructed. It
 * orders versions part by part, and it goes into a Parcel as its single string, which
 * VersionCreator reads back into a new instance.
 */
package app.util7

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

class AppVersion(val version: String) : Comparable<AppVersion>, Parcelable {

    init {
        require(Pattern.compile("[0-9]+(\\.[0-9]+)*").matcher(version).matches()) { "Invalid version format" }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
    }

    /**
     * Compares the parts as integers and pads the shorter list with zeros, so 1.2 equals 1.2.0 and
     * 1.10 is above 1.9.
     */
    fun compareVersion(other: AppVersion): Int {
        val thisParts = version.split(".")
        val otherParts = other.version.split(".")
        val length = Integer.max(thisParts.size, otherParts.size)

        for (i in 0 until length) {
            val thisPart = if (i < thisParts.size) Integer.parseInt(thisParts[i]) else 0
            val otherPart = if (i < otherParts.size) Integer.parseInt(otherParts[i]) else 0

            if (thisPart < otherPart)
                return -1
            if (thisPart > otherPart)
                return 1
        }
        return 0
    }

    override fun compareTo(other: AppVersion): Int {
        return compareVersion(other)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppVersion> = VersionCreator()
    }
}
