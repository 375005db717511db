/*
 * Runs one of five pass-value calculator steps chosen by the variant number: 0 derives cost
 * statistics from the checked days, 1 picks the starting cost and resort list from loaded days, 2
 * saves the cost and unchecked days to preferences, 3 reruns 0 and then 4, and any other value
 * resolves the days' locations in the background.
 */
package app.rentetix

import app.activity3.MappingFunction
import app.deeplink.SuspendWorker
import app.factory.CoroutineAsync
import app.map.share.CameraFitLambda
import app.stats.StateReducer
import app.util.mostFrequent

class StatsLambda : (Any?) -> Any? {

    private val variant: Int
    private val viewModel: PassValueCalculatorViewModel

    constructor( viewModel: PassValueCalculatorViewModel, i: Int) {
        this.variant = i
        this.viewModel = viewModel
    }

    override fun invoke(obj: Any?): Any? {


        when (this.variant) {

            0 ->{

                val prevState = obj as PassValueCalculatorState
                // Only checked days count; with no day list yet, the state is left unchanged.
                val selectedDays = prevState.dayItems.invoke()?.filter { it.isChecked } ?: return Unit

                val runDist = selectedDays.sumOf { it.runDuration }
                val liftDist = selectedDays.sumOf { it.liftDuration }
                val totalDist = selectedDays.sumOf { it.totalDuration }

                val totalRuns = selectedDays.sumOf { it.runCount }
                val uniqueDays = selectedDays.map { it.day }.distinct().size

                val iconRes = selectedDays.map { it.runImageRes }.mostFrequent() ?: R.drawable.ic_start_skiing
                val favoritePurpose = selectedDays.map { it.sportType }.mostFrequent() ?: app.model.Sport.SNOW_DOWNHILL
                // Clamped at zero so the rest share can't go negative when run and lift durations
                // exceed the total.
                val restTime = (totalDist - runDist - liftDist).coerceAtLeast(0.0)
                val cost = prevState.cost

                // Each ratio falls back to 0 when its divisor is 0; for example, cost 600 over 3
                // distinct days, 20 runs and 36000 total seconds (10 hours) gives 200 per day, 60
                // per hour and 30 per run.
                val dailyCost = if (uniqueDays > 0) (cost / uniqueDays) else 0.0
                val hours = totalDist / 3600.0
                val hourlyCost = if (hours > 0) (cost / hours) else 0.0
                val runCost = if (totalRuns > 0) (cost / totalRuns) else 0.0
                // Shares split the cost by time: 12000 of 36000 seconds in runs gives runs 600 ×
                // 1/3 = 200; with rest clamped, the three shares sum to the cost.
                val downhillCostUpdate = if (totalDist > 0) (cost * (runDist / totalDist)) else 0.0
                val liftCostUpdate = if (totalDist > 0) (cost * (liftDist / totalDist)) else 0.0
                val restCostUpdate = if (totalDist > 0) (cost * (restTime / totalDist)) else 0.0

                val update = StatsStateUpdate(
                    dailyCost, hourlyCost, runCost, iconRes, favoritePurpose, downhillCostUpdate, liftCostUpdate, restCostUpdate,
                    runDist, liftDist, restTime
                )

                viewModel.setState(update)
                return Unit

            }
            1->{

                val input = obj as Pair<List<DayItem>, Set<String>>
                // Resort names from the loaded days, de-duplicated and in natural string order.
                val resorts = input.first.map { it.locationName }.distinct().sorted()
                
                // Special logic for default price based on country/currency
                val savedCost = (viewModel.passValuePrefs.getString(viewModel.costPrefKey, "0.0") ?: "0.0").parseCurrency() ?: 0.0
                // A saved cost above zero wins; a missing, unparsable or zero value falls through
                // to a locale-based default.
                val defaultCost = if (savedCost > 0) {
                    savedCost
                } else {
                    // Currency lookup throws for a locale with no country, which is caught and
                    // treated as USD.
                    val currency = try { java.util.Currency.getInstance(java.util.Locale.getDefault()) } catch(e: Exception) { java.util.Currency.getInstance("USD") }
                    val country = java.util.Locale.getDefault().country.uppercase()
                    
                    val base = if (country in setOf("US", "CA", "MX")) 1000.0 else 400.0
                    
                    // Simple exchange rate approximations (relative to USD)
                    val rate = when(currency.currencyCode) {
                        "RUB" -> 90.0
                        "EUR" -> 0.92
                        "GBP" -> 0.79
                        "JPY" -> 150.0
                        "CNY" -> 7.2
                        "CAD" -> 1.36
                        "AUD" -> 1.53
                        "NZD" -> 1.63
                        "CHF" -> 0.88
                        "SEK" -> 10.3
                        "NOK" -> 10.5
                        "DKK" -> 6.85
                        "PLN" -> 4.0
                        "CZK" -> 22.5
                        "TRY" -> 30.0
                        "KRW" -> 1320.0
                        "INR" -> 83.0
                        "BRL" -> 5.0
                        "MXN" -> 17.0
                        "ARS" -> 850.0
                        "CLP" -> 900.0
                        "ISK" -> 137.0
                        "HUF" -> 355.0
                        "RON" -> 4.6
                        "BGN" -> 1.8
                        "HRK" -> 6.9
                        else -> 1.0
                    }
                    
                    // For example, a locale outside US, CA and MX using EUR gives 400 × 0.92 =
                    // 368, rounded below to 360; a US locale with USD gives 1000.
                    val converted = base * rate
                    
                    // Round to a nice number
                    when {
                        // Rounding always truncates, to hundreds from 1000 up, to tens from 100
                        // up, otherwise to whole units.
                        converted >= 1000 -> (converted / 100).toLong() * 100.0
                        converted >= 100 -> (converted / 10).toLong() * 10.0
                        else -> converted.toLong().toDouble()
                    }
                }

                viewModel.setState(CameraFitLambda(defaultCost, input.second, resorts))
                return Unit

            }
            2->{

                val state = obj as PassValueCalculatorState

                // When the day list isn't loaded, nothing is written, not even the cost.
                val uncheckedIds = state.dayItems.invoke()?.filter { !it.isChecked }?.map { it.id }?.toSet() ?: return Unit
                val editor = viewModel.passValuePrefs.edit()
                editor.putString(viewModel.costPrefKey, state.cost.toString())
                // Choices equal to the defaults remove the key rather than store it, so a later
                // load falls back to each day's default flag.
                if (uncheckedIds != state.defaultUncheckedIds) {
                    editor.putStringSet(viewModel.uncheckedPrefKey, uncheckedIds)
                } else {
                    editor.remove(viewModel.uncheckedPrefKey)
                }
                editor.apply()
                return Unit

            }
            3->{

                val days = obj as List<DayItem>
                // The list is unused; it only triggers variant 0's stats recompute and then
                // variant 4's location lookup on the current state.
                viewModel.withState(StatsLambda(viewModel, 0))
                viewModel.withState(StatsLambda(viewModel, 4))
                return Unit

            }
            else ->{

                val state = obj as PassValueCalculatorState
                val days = state.dayItems.invoke() ?: return Unit
                val locationIdsToLookup = days.flatMap { it.locationIds }.filter { it != "00000000-0000-0000-0000-000000000000" }.distinct()
                
                // With no ids left to resolve, the background lookup is skipped and a single state
                // update is made instead.
                if (locationIdsToLookup.isEmpty()) {
                    viewModel.setState(MappingFunction(25))
                    return Unit
                }

                // Resolve the locations in the background and reduce the result into the state
                viewModel.execute(
                    CoroutineAsync.create(Bc.e_2.w_2, SuspendWorker(viewModel, locationIdsToLookup, days, null, 13)),
                    StateReducer(2)
                )
                return Unit

            }
        }
    }

}
