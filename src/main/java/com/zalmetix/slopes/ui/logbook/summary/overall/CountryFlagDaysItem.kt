package com.zalmetix.slopes.ui.logbook.summary.overall

import android.view.View
import app.util7.CountryCodes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemCountryFlagDaysBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.util.Locale

/**
 * Countries visited row item that renders a country flag and the number of days in that country.
 */
@EpoxyModelClass
abstract class CountryFlagDaysItem : BaseEpoxyModel<ItemCountryFlagDaysBinding>() {
  @EpoxyAttribute
  lateinit var countryCode: String

  @EpoxyAttribute
  var count: Long = 0

  @EpoxyAttribute
  var clickListener: View.OnClickListener? = null

  override fun getDefaultLayout() = R.layout.item_country_flag_days

  override fun bindView(binding: ItemCountryFlagDaysBinding) {
    with(binding) {
      root.apply {
        setOnClickListener(clickListener)
        // setOnClickListener(null) does not clear clickability, so a reused row is reset
        // explicitly when it has no listener.
        isClickable = clickListener != null
      }

      // Order: empty input shows no flag, then a known code is used as given, then an exact name
      // match, then a partial match that counts only if it leads to exactly one country. Anything
      // else leaves the flag blank.
      stat.text =
        // Normalize country name to simplify matching logic.
        countryCode.trim().lowercase(Locale.US).let { countryName ->
          when {
            countryName.isEmpty() -> null
            // Already a known country code.
            CountryCodes.countries.containsKey(countryName.uppercase(Locale.US)) -> countryCode.trim()
            else ->
              // Exact match of one of the country's names.
              CountryCodes.countries.entries
                .firstOrNull { (_, names) -> names.any { name -> name.lowercase(Locale.US) == countryName } }
                ?.key
                ?: CountryCodes.countries.entries
                  .asSequence()
                  .flatMap { (code, names) ->
                    names.asSequence().filter { name ->
                      name.lowercase(Locale.US).let { otherName ->
                        // Match partial value in either direction.
                        countryName.contains(otherName)
                            || otherName.contains(countryName)
                            // Match the comma-separated parts in reversed order.
                            || (countryName.contains(",")
                            && countryName.split(",").map(String::trim).reversed().joinToString(" ")
                          .let { reversedName ->
                            reversedName.contains(otherName) || otherName.contains(reversedName)
                          })
                      }
                    }
                      .map { code }
                  }
                  .toSet()
                  .singleOrNull()
          }
        }?.let { countryCode ->
          buildString {
            // For "US", 'U' (85) + 127397 = 127482 and 'S' (83) + 127397 = 127480, and the pair
            // renders as one flag.
            countryCode.uppercase(Locale.US).forEach { char ->
              // Shift each letter to its regional indicator symbol.
              appendCodePoint(127397 + char.code)
            }
          }
        } ?: ""
      subtitle.text = "$count"
    }
  }
}
