/*
 * Identifies a record's source by package name; two origins are equal, and hash alike, exactly
 * when their package names match.
 */
package app.metadata

class DataOrigin(val packageName: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataOrigin) return false
        return packageName == other.packageName
    }

    override fun hashCode(): Int = packageName.hashCode()

    override fun toString(): String = "DataOrigin(packageName='$packageName')"
}
