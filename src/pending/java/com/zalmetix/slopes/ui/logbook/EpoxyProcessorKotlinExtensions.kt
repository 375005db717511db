/*
 * Adds one ModelCollector extension per logbook list model, so code that builds models can declare
 * each item with a builder lambda. Every function creates a new model instance, runs the lambda on
 * it to set its properties, and then adds it to the collector.
 */
package com.zalmetix.slopes.ui.logbook

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.messageItem(modelInitializer: MessageItemBuilder.() -> Unit) {
    // apply runs the initializer before add, so the collector gets a fully configured model. If
    // the initializer throws, nothing is added.
    add(MessageItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookRecordingItem(modelInitializer: LogbookRecordingItemBuilder.() -> Unit) {
    add(LogbookRecordingItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookEmptyItem(modelInitializer: LogbookEmptyItemBuilder.() -> Unit) {
    add(LogbookEmptyItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookLifetimeItem(modelInitializer: LogbookLifetimeItemBuilder.() -> Unit) {
    add(LogbookLifetimeItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookSeasonItem(modelInitializer: LogbookSeasonItemBuilder.() -> Unit) {
    add(LogbookSeasonItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookTripItem(modelInitializer: LogbookTripItemBuilder.() -> Unit) {
    add(LogbookTripItem_().apply { this.modelInitializer() })
}

fun ModelCollector.logbookUpcomingTripItem(modelInitializer: LogbookUpcomingTripItemBuilder.() -> Unit) {
    add(LogbookUpcomingTripItem_().apply { this.modelInitializer() })
}

fun ModelCollector.emptyRecordingsActionItem(modelInitializer: EmptyRecordingsActionItemBuilder.() -> Unit) {
    add(EmptyRecordingsActionItem_().apply { this.modelInitializer() })
}

fun ModelCollector.emptyRecordingsHeaderItem(modelInitializer: EmptyRecordingsHeaderItemBuilder.() -> Unit) {
    // The lambda's receiver is typed as the builder interface, so only that interface's members
    // are reachable through this.
    add(EmptyRecordingsHeaderItem_().apply { this.modelInitializer() })
}
