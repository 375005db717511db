/*
 * Runs one of two suspend loads for the pass-value calculator, picked by the constructor's variant
 * number: 0 reads the view model's season, and any other value builds that season's day list and
 * applies the saved check choices.
 */
package app.rentetix

import librarymembers.*
import app.activity2.SeasonRepository
import app.activity3.Season
import app.activity3.SeasonMapper
import app.activity3.SeasonQuery
import sc.B_2

class StatsFetchLambda : suspend (B_2) -> Any? {

    private val variant: Int
    private val viewModel: PassValueCalculatorViewModel

    constructor( viewModel: PassValueCalculatorViewModel, i: Int) {
        this.variant = i
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: B_2): Any? {


        when (this.variant) {

            0 ->{

                val vm = this.viewModel
                val queries = (vm.seasonStore as SeasonRepository).seasonQueries
                return SeasonQuery(queries, vm.seasonId, SeasonMapper(queries, 2), 7).d() as Season

            }
            else ->{

                val vm = this.viewModel
                val activityQueries = vm.activityQueries
                val days = vm.buildSummaries(activityQueries.selectBySeason(vm.seasonId).executeAsList())

                // Days that start unchecked by default
                val defaultIds = days.filter { it.uncheckedByDefault }.map { it.id }.toSet()

                // Load user's manual choices (the unchecked IDs)
                val uncheckedIds = vm.passValuePrefs.getStringSet(vm.uncheckedPrefKey, null)

                // Saved choices replace the default selection
                val days2 = if (uncheckedIds != null) {
                    // A day is checked exactly when its id is absent from the saved set, so a
                    // saved empty set checks every day, even ones unchecked by default.
                    days.map { it.copyWithChecked(isChecked = !uncheckedIds.contains(it.id)) }
                } else {
                    // With no saved set, each day keeps the checked flag it was built with.
                    days
                }

                // The defaults are returned unaffected by saved choices, in the Pair shape that
                // StatsLambda variant 1 casts its input to.
                return Pair(days2, defaultIds)

            }
        }
    }

}
