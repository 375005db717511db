/*
 * Wraps a package name as a value whose equality, hash and text form depend only on that name.
 */
package metadata

class DataOrigin(val packageName: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DataOrigin) return false
    return packageName == other.packageName
  }

  override fun hashCode(): Int {
    return packageName.hashCode()
  }

  override fun toString(): String {
    return "DataOrigin(packageName='$packageName')"
  }
}
