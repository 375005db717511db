package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Each thread's DecimalFormat of the kind [kind] (DecimalFormat is not thread-safe). 12: two
 * decimals with a point whatever the locale, for numbers written into files.
 */
class DecimalFormatProvider(@JvmField val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        12 -> DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
        else -> null
    }
}
