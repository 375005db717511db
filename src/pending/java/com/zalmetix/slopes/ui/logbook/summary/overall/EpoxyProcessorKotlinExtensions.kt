package com.zalmetix.slopes.ui.logbook.summary.overall

import com.airbnb.epoxy.ModelCollector

/**
 * A [com.airbnb.epoxy.ModelCollector] DSL builder for constructing the PlacesVisitedMapViewItem model
 */
inline fun ModelCollector.placesVisitedMapViewItem(
  modelInitializer: PlacesVisitedMapViewItemBuilder.() -> Unit
): Unit {
    // The initializer runs on a fresh model before it is added, so every property it sets is in
    // place when the collector receives it.
    add(PlacesVisitedMapViewItem_().apply(modelInitializer))
}


/**
 * A [com.airbnb.epoxy.ModelCollector] DSL builder for constructing the RodeWithItem model
 */
inline fun ModelCollector.rodeWithItem(modelInitializer: RodeWithItemBuilder.() -> Unit): Unit {
    // Each call adds exactly one new model, so calling it twice yields two rows.
    add(RodeWithItem_().apply(modelInitializer))
}


/**
 * A [com.airbnb.epoxy.ModelCollector] DSL builder for constructing the SeasonComparisonItem model
 */
inline fun ModelCollector.seasonComparisonItem(modelInitializer: SeasonComparisonItemBuilder.() -> Unit): Unit {
    // The model is configured fully before add, never after.
    add(SeasonComparisonItem_().apply(modelInitializer))
}


/**
 * A [com.airbnb.epoxy.ModelCollector] DSL builder for constructing the SummaryKeyStatsItem model
 */
inline fun ModelCollector.summaryKeyStatsItem(modelInitializer: SummaryKeyStatsItemBuilder.() -> Unit): Unit {
    // Same pattern: build, apply the initializer, then add.
    add(SummaryKeyStatsItem_().apply(modelInitializer))
}


/**
 * A [com.airbnb.epoxy.ModelCollector] DSL builder for constructing the SummaryTimeSpentItem model
 */
inline fun ModelCollector.summaryTimeSpentItem(modelInitializer: SummaryTimeSpentItemBuilder.() -> Unit): Unit {
    // The last of these builders follows the same order as the rest.
    add(SummaryTimeSpentItem_().apply(modelInitializer))
}
