package app.format

import com.zalmetix.slopes.ui.logbook.summary.passvalue.CurrencyFormatter

/** The amount as a price in the default locale's currency, without cents (the pass value calculator's). */
fun Double.formatPriceToString(): String = CurrencyFormatter.format(this)
