/*
 * Adds a new ResortsSearchFiltersItem_, configured by the caller's initializer block, to an Epoxy
 * ModelCollector.
 */
package com.zalmetix.slopes.ui.resorts.search

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.resortsSearchFiltersItem(modelInitializer: ResortsSearchFiltersItem_.() -> Unit) {
    add(ResortsSearchFiltersItem_().apply(modelInitializer))
}
