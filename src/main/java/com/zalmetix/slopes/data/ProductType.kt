package com.zalmetix.slopes.data

import java.util.Locale

/**
 * value is the stored product identifier; DAY and WEEK also match their enum names
 * case-insensitively.
 */
enum class ProductType(val value: String) {
  DAY("day"),
  WEEK("week"),
  MONTH("month_gift"),
  YEAR("year_gift"),
  ;

  companion object {
    // Matches the enum name first; the month and year identifiers differ from their names,
    // so they are mapped explicitly.
    fun from(product: String) = ProductType.entries.firstOrNull { it.name ==  product.uppercase(Locale.US) }
      ?: when (product) {
        "year_gift" -> YEAR
        "month_gift" -> MONTH
        else -> null
      }
  }
}
