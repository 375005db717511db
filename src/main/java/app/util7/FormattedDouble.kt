/*
 * Wraps a double as a Number whose integer conversions truncate toward zero. Its toString formats
 * the value through the DecimalFormat from the companion formatter.
 */
package app.util7

import G7.IndexedThreadLocal
import java.text.DecimalFormat

class FormattedDouble(
    val value: Double,
) : Number() {

    /**
     * Narrows through Int, so 300.7 becomes 300 and then the byte 44.
     */
    override fun toByte() = value.toInt().toByte()

    override fun toDouble() = value

    override fun toFloat() = value.toFloat()

    override fun toInt() = value.toInt()

    override fun toLong() = value.toLong()

    override fun toShort() = value.toInt().toShort()

    override fun toString(): String = (formatter.get() as DecimalFormat).format(value)

    companion object {

        @JvmField
        val formatter = IndexedThreadLocal(11)
    }
}
