/*
 * Orders versions by major, minor and patch through one packed number. Equality and hashing use
 * the same three parts and ignore the pre-release text, which appears only in toString.
 */
package window.extension

import java.math.BigInteger

@Suppress("MagicNumber")
class SemanticVersion(
  val preRelease: String,
  val major: Int,
  val minor: Int,
  val patch: Int
) : Comparable<SemanticVersion> {

  /**
   * Numeric value of the version built from its major, minor and patch parts, used for ordering.
   * The pre-release part is not included.
   */
  private val numericValue by lazy {
    // For 1.2.3 this is 10000 + 200 + 3 = 10203.
    BigInteger.valueOf((100 * 100 * major + 100 * minor + patch).toLong())
  }

  override fun compareTo(other: SemanticVersion): Int {
    return numericValue.compareTo(other.numericValue)
  }

  override fun equals(other: Any?): Boolean {
    if (other !is SemanticVersion) return false

    return major == other.major &&
        minor == other.minor &&
        patch == other.patch
  }

  override fun hashCode(): Int {
    var result = 17
    result = 31 * result + major
    result = 31 * result + minor
    result = 31 * result + patch
    return result
  }

  override fun toString(): String {
    // A blank pre-release adds nothing, so VERSION_0_1_0 prints as 0.1.0, while "rc1" on 1.2.3
    // gives 1.2.3-rc1.
    val preReleaseString = if (!preRelease.isNullOrBlank()) "-$preRelease" else ""
    return "$major.$minor.$patch$preReleaseString"
  }

  companion object {

    val VERSION_0_1_0 = SemanticVersion("", 0, 1, 0)
  }
}
