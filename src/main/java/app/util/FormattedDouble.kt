/*
 * Wraps a Double as a Number whose toString prints exactly two decimals, while the numeric
 * conversions return the raw value.
 */
package app.util

import java.text.DecimalFormat

/** This class will format the [Number] when calling [toString]. */
class FormattedDouble(val value: Double) : Number() {

  companion object {
    /**
     * DecimalFormat is not thread-safe, so each thread gets its own instance; 3.14159 prints as
     * 3.14.
     */
    private val FORMATTER =
        object : ThreadLocal<DecimalFormat>() {
          override fun initialValue() = DecimalFormat("0.00")
        }
  }

  /**
   * Goes through Int, so out-of-range values wrap rather than clamp.
   */
  override fun toByte() = value.toInt().toByte()

  override fun toDouble() = value

  override fun toFloat() = value.toFloat()

  override fun toInt() = value.toInt()

  override fun toLong() = value.toLong()

  override fun toShort() = value.toInt().toShort()

  override fun toString() = FORMATTER.get().format(value)
}
