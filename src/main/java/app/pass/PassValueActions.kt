/*
 * Runs the pass calculator's actions, chosen by integer code, and each code expects its own input:
 * 0 turns the checked days into per-day, per-hour and per-run costs and a run/lift/other split; 1
 * picks a starting cost from preferences or a locale estimate; 2 saves the cost and the unchecked
 * ids; 3 requests 0 and 4; other codes load collectives. Results reach the view model through
 * setState or runTask.
 */
package app.pass

import com.airbnb.mvrx.Uninitialized
import app.bridge2.setState
import app.util4.findKeyWithMaxValue
import app.tasks.withDispatcher
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers

/**
 * Codes 0 and 2 and the default branch cast input to PassValueCalculatorState, and code 1 casts it
 * to a Pair; a wrong type throws at the cast.
 */
class PassValueAction(val store: PassValueCalculatorViewModel, val action: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (action) {
            0 -> {
                // Calculate costs based on all checked items
                val state = input as PassValueCalculatorState
                // Returns without touching state while dayItems holds no value, keeping the
                // earlier costs.
                val items = state.dayItems.orNull() ?: return
                val checkedItems = items.filter { it.isChecked }
                
                val totalRunDuration = checkedItems.sumOf { it.runDuration }
                val totalLiftDuration = checkedItems.sumOf { it.liftDuration }
                val totalDurationActive = checkedItems.sumOf { it.totalDuration }
                
                // Other duration is the total minus run and lift time
                val totalDurationOther = (totalDurationActive - totalRunDuration - totalLiftDuration).coerceAtLeast(0.0)
                
                val totalRuns = checkedItems.sumOf { it.runCount }
                // Counts distinct days, so two checked items on one day add only one day.
                val totalDays = checkedItems.map { it.day }.distinct().size
                
                // Falls back to the green downhill icon and the snow downhill sport when
                // findKeyWithMaxValue yields null.
                val runImageRes = checkedItems.map { it.runImageRes }.findKeyWithMaxValue() ?: com.zalmetix.slopes.R.drawable.ic_downhill_green_24dp
                val dominantSport = checkedItems.map { it.sportType }.findKeyWithMaxValue() ?: app.records.SportType.SNOW_DOWNHILL
                val cost = state.cost
                
                // Example: cost 500, 5 days, 36000 active seconds and 25 runs give 100 per day, 50
                // per hour and 20 per run; a zero divisor yields 0.0.
                val costPerDay = if (totalDays > 0) cost / totalDays else 0.0
                val hours = totalDurationActive / 3600.0
                val costPerHour = if (hours > 0) cost / hours else 0.0
                val costPerRun = if (totalRuns > 0L) cost / totalRuns else 0.0

                // Split the cost by each share of the total duration
                val runCost = if (totalDurationActive > 0) (totalRunDuration / totalDurationActive) * cost else 0.0
                // With 18000 of 36000 seconds on runs and a cost of 500, runCost is 250; when
                // other time is not clamped, the three parts sum back to the cost.
                val liftCost = if (totalDurationActive > 0) (totalLiftDuration / totalDurationActive) * cost else 0.0
                val otherCost = if (totalDurationActive > 0) (totalDurationOther / totalDurationActive) * cost else 0.0

                // Eight arguments are Doubles passed by position, so this order must match
                // CostUpdateAction's constructor; a swap still compiles.
                store.setState(CostUpdateAction(
                    costPerDay, costPerHour, costPerRun, runImageRes, dominantSport,
                    runCost, liftCost, otherCost, totalRunDuration, totalLiftDuration, totalDurationOther
                ))
            }

            1 -> {
                // Initialization
                val pair = input as Pair<*, *>
                // These casts are unchecked, so a wrong element type surfaces only when the items
                // are read.
                val items = pair.first as List<DayItem>
                val unchecked = pair.second as Set<String>
                
                val locations = items.mapNotNull { it.locationName }.distinct().sorted()
                
                // Load persisted cost or default
                val savedCostStr = store.preferences.getString(store.costCacheKey, "0.0")
                // A missing or unparsable saved value becomes 0.0, which triggers the locale
                // estimate.
                val savedCost = (savedCostStr ?: "0.0").toDoubleOrNull() ?: 0.0
                var finalCost = savedCost
                
                // The negated comparison also sends NaN and negative saved costs to the estimate.
                if (!(finalCost > 0.0)) {
                    // Default based on locale
                    val currency = try {
                        // This throws for a locale without a supported country, such as a
                        // language-only locale, which is why USD is the fallback.
                        Currency.getInstance(Locale.getDefault())
                    } catch (e: Exception) {
                        Currency.getInstance("USD")
                    }
                    
                    val country = Locale.getDefault().country.uppercase()
                    val isNA = country in setOf("US", "CA", "MX")
                    val baseUsd = if (isNA) 1000.0 else 400.0
                    
                    // Multiplies the USD base; unlisted currencies keep the USD figure.
                    val exchangeRate = when (currency.currencyCode) {
                        "USD" -> 1.0
                        "EUR" -> 0.92
                        "CAD" -> 1.36
                        "GBP" -> 0.79
                        "CHF" -> 0.88
                        "AUD" -> 1.53
                        "NZD" -> 1.63
                        "JPY" -> 150.0
                        "KRW" -> 1320.0
                        "CNY" -> 7.2
                        "INR" -> 83.0
                        "BRL" -> 5.0
                        "MXN" -> 17.0
                        "ARS" -> 850.0
                        "CLP" -> 900.0
                        "RUB" -> 90.0
                        "TRY" -> 30.0
                        "ISK" -> 137.0
                        "SEK" -> 10.30
                        "NOK" -> 10.50
                        "DKK" -> 6.85
                        "CZK" -> 22.5
                        "PLN" -> 4.0
                        "HUF" -> 355.0
                        "RON" -> 4.6
                        "BGN" -> 1.8
                        "HRK" -> 6.9
                        else -> 1.0
                    }
                    
                    val localEstimate = baseUsd * exchangeRate
                    
                    // Round the estimate down
                    finalCost = when {
                        // 368 (EUR outside North America: 400 × 0.92) rounds down to 360, and 1360
                        // (CAD in Canada) rounds down to 1300.
                        localEstimate >= 1000 -> (localEstimate / 100).toLong() * 100.0
                        localEstimate >= 100 -> (localEstimate / 10).toLong() * 10.0
                        else -> localEstimate.toLong().toDouble()
                    }
                }

                // Passes the chosen cost, the input's unchecked ids and the sorted names in one
                // update.
                store.setState(PassValueFunction(finalCost, unchecked, locations))
            }

            2 -> {
                // Persist the cost and the unchecked days
                val state = input as PassValueCalculatorState
                val items = state.dayItems.orNull() ?: return
                val uncheckedIds = items.filter { !it.isChecked }.map { it.id }.toSet()
                
                val prefs = store.preferences
                val key = store.uncheckedCacheKey
                val costKey = store.costCacheKey
                
                val edit = prefs.edit()
                edit.putString(costKey, state.cost.toString())
                
                // If current unchecked state differs from the default, save it.
                if (uncheckedIds != state.defaultUncheckedIds) {
                    edit.putStringSet(key, uncheckedIds)
                } else {
                    // It matches the default, so clear the stored set
                    edit.remove(key)
                }
                edit.apply()
            }

            3 -> {
                // Recalculate costs, then look up the collectives
                store.runWithState(PassValueAction(store, 0))
                // Code 4 has no branch of its own, so it reaches the else branch.
                store.runWithState(PassValueAction(store, 4))
            }
            
            else -> {
                // Look up the collectives of the visited locations
                val state = input as PassValueCalculatorState
                val items = state.dayItems.orNull() ?: return
                // Flattens the location ids of all days, dropping one fixed id and any duplicates.
                val locationIds = items.flatMap { it.locationIds }.filter { it != "00000000-0000-0000-0000-000000000000" }.distinct()
                
                if (locationIds.isEmpty()) {
                    store.setState { copy(availableCollectives = Uninitialized) }
                } else {
                    // Runs the lookup on the IO dispatcher, and the reducer stores its result in
                    // availableCollectives.
                    store.runTask(withDispatcher(Dispatchers.IO) {
                        store.loadCollectives(locationIds, items)
                    }) { copy(availableCollectives = it) }
                }
            }
        }
    }
}

/** The same actions under the name the pass calculator's dialog listener uses. */
typealias PassValueActions = PassValueAction
