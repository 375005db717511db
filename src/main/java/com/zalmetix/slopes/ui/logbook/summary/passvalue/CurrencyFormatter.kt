package com.zalmetix.slopes.ui.logbook.summary.passvalue

import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Handles currency formatting and parsing for the pass value calculator
 */
object CurrencyFormatter {
    /**
     * A getter, not a stored field, so every call builds a fresh formatter from the current
     * default locale.
     */
    private val currencyFormat: NumberFormat
        get() = NumberFormat.getCurrencyInstance().apply {
            maximumFractionDigits = 0 // No cents
        }

    /**
     * Fixed at two decimals, so whole amounts still show cents.
     */
    private val currencyFormatWithCents: NumberFormat
        get() = NumberFormat.getCurrencyInstance().apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

    /**
     * Format a price value for display (no cents)
     */
    fun format(amount: Double): String = currencyFormat.format(amount)

    /**
     * Format a price value with cents for detail views
     */
    fun formatWithCents(amount: Double): String = currencyFormatWithCents.format(amount)

    /**
     * Format a price value for use in text fields (no currency symbol)
     */
    fun formatForEditing(amount: Double): String {
        // For editing, show the number without currency symbol for easier input
        return if (amount == amount.toLong().toDouble()) {
            // Whole values drop the ".0", so 1200.0 is shown as "1200".
            amount.toLong().toString()
        } else {
            amount.toString().replace('.', DecimalFormatSymbols.getInstance().decimalSeparator)
        }
    }

    /**
     * Parse a currency string back to a double
     * Handles various formats: "$1,234", "1234", "$1234.56", etc.
     */
    fun parse(input: String): Double? {
        // Try using locale-aware currency format first
        try {
            // With no cents allowed, this may stop at the decimal point, so "$1234.56" can parse
            // as 1234.
            val parsed = currencyFormat.parse(input)
            if (parsed != null) return parsed.toDouble()
        } catch (e: Exception) {
            // Continue to fallback parsing
        }

        // Try general number format
        try {
            // Parses only when the input has no currency symbol in the locale's format.
            val parsed = NumberFormat.getNumberInstance().parse(input)
            if (parsed != null) return parsed.toDouble()
        } catch (e: Exception) {
            // Continue to fallback parsing
        }

        // Manual parsing fallback - strip everything except digits and separators
        val symbols = DecimalFormatSymbols.getInstance()
        val cleanedInput = input
            .replace(Regex("[^\\d.,]"), "") // Remove currency symbols, spaces, etc
            .replace(symbols.groupingSeparator.toString(), "") // Drop the locale's grouping separator
            .replace(symbols.decimalSeparator, '.') // Use the locale's decimal separator

        // Null when the input cannot be read as a number, for example an empty string or
        // "1.234.56".
        return cleanedInput.toDoubleOrNull()
    }

    /**
     * Default cost to show in pass value calculator
     */
    fun defaultCost(): Double {
        // Try to detect locale-appropriate default
        val currency = try {
            // Throws for locales without a country, which falls back to USD.
            Currency.getInstance(Locale.getDefault())
        } catch (e: Exception) {
            Currency.getInstance("USD")
        }

        // Base price in USD, convert to local currency approximation
        val baseUsd = if (isNorthAmerican()) 1000.0 else 400.0

        // Rough conversion using fixed rates
        val exchangeRate = approximateExchangeRate(currency.currencyCode)

        // In a US locale: 1000 × 1.0 = 1000. In a euro-zone locale: 400 × 0.92 = 368, which rounds
        // down to 360.
        return roundToNiceNumber(baseUsd * exchangeRate)
    }

    private fun isNorthAmerican(): Boolean {
        val locale = Locale.getDefault()
        val country = locale.country.uppercase()
        // The rule uses only the locale's country, not its currency.
        return country in setOf("US", "CA", "MX")
    }

    /**
     * Fixed, approximate units per USD. Codes not listed here are treated as 1:1.
     */
    private fun approximateExchangeRate(currencyCode: String): Double = when (currencyCode) {
        "USD" -> 1.0
        "EUR" -> 0.92
        "GBP" -> 0.79
        "CAD" -> 1.36
        "AUD" -> 1.53
        "JPY" -> 150.0
        "CHF" -> 0.88
        "SEK" -> 10.3
        "NOK" -> 10.5
        "DKK" -> 6.85
        "PLN" -> 4.0
        "CZK" -> 22.5
        "HUF" -> 355.0
        "RON" -> 4.6
        "BGN" -> 1.8
        "HRK" -> 6.9
        "RUB" -> 90.0
        "CNY" -> 7.2
        "KRW" -> 1320.0
        "INR" -> 83.0
        "BRL" -> 5.0
        "MXN" -> 17.0
        "NZD" -> 1.63
        "ARS" -> 850.0
        "CLP" -> 900.0
        "TRY" -> 30.0
        "ISK" -> 137.0
        else -> 1.0 // Fallback to USD assumption
    }

    private fun roundToNiceNumber(amount: Double): Double {
        // Round down to nice numbers like 1200, 12000, etc.
        return when {
            // Truncates rather than rounds, for example 1529.9 becomes 1500 and 368 becomes 360.
            amount >= 1000 -> (amount / 100).toLong() * 100.0
            amount >= 100 -> (amount / 10).toLong() * 10.0
            else -> amount.toLong().toDouble()
        }
    }
}
