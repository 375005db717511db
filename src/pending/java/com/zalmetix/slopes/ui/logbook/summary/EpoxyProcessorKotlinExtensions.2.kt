// Parked from EpoxyProcessorKotlinExtensions.kt: the builders of DriveAwayTipItem and SummaryStatsItem, whose
// generated models (DriveAwayTipItem_, SummaryStatsItem_) exist nowhere, and of SummaryMapOverviewItem (its
// map packages exist nowhere); nothing calls them.
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.epoxy.ModelCollector
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

@JvmName("driveAwayTipItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.driveAwayTipItem(modelInitializer: DriveAwayTipItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(DriveAwayTipItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryStatsItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryStatsItem(modelInitializer: SummaryStatsItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryStatsItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryMapOverviewItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryMapOverviewItem(modelInitializer: SummaryMapOverviewItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryMapOverviewItem_().apply {
    modelInitializer()
  })
}
