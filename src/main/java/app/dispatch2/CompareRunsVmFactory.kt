package app.dispatch2

/** The compare-runs view model factory under the name the compare screen holds it. */
typealias CompareRunsVmFactory = compare.CompareRunsViewModelFactory
