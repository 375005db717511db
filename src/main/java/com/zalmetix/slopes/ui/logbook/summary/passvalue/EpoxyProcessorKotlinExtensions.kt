/*
 * Inline extensions let Epoxy model-building code create, configure and add each pass-value model
 * in one call.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import com.airbnb.epoxy.ModelCollector

/**
 * The initializer runs on a fresh model before add, so every property must be set inside the
 * lambda.
 */
inline fun ModelCollector.passValueCostBreakdownItem(modelInitializer: PassValueCostBreakdownItem_.() -> Unit) {
    add(PassValueCostBreakdownItem_().apply(modelInitializer))
}

inline fun ModelCollector.passValueFiltersHeaderItem(modelInitializer: PassValueFiltersHeaderItem_.() -> Unit) {
    add(PassValueFiltersHeaderItem_().apply(modelInitializer))
}

inline fun ModelCollector.passValueHeaderItem(modelInitializer: PassValueHeaderItem_.() -> Unit) {
    add(PassValueHeaderItem_().apply(modelInitializer))
}
