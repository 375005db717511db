/*
 * Kotlin builder functions for the summary screen's generated Epoxy models. Each one creates the
 * underscore-suffixed model class, runs the caller's initializer on it, and adds it to the
 * ModelCollector. All six follow the same inline pattern, so the initializer's code is expanded at
 * the call site.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.epoxy.ModelCollector
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

@JvmName("activityTypeValueItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.activityTypeValueItem(modelInitializer: ActivityTypeValueItem_.() -> Unit) {

  // The contract promises the compiler that the lambda runs exactly once in place, so callers may
  // assign vals or initialize outer locals inside it.
  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  // The initializer runs inside apply before add, so the collector receives a model whose
  // attributes, such as its id, are already set.
  add(ActivityTypeValueItem_().apply {
    modelInitializer()
  })
}


@JvmName("statBarItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.statBarItem(modelInitializer: StatBarItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(StatBarItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryFitnessItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryFitnessItem(modelInitializer: SummaryFitnessItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryFitnessItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryHeaderItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryHeaderItem(modelInitializer: SummaryHeaderItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryHeaderItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryPremiumUpsellItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryPremiumUpsellItem(modelInitializer: SummaryPremiumUpsellItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryPremiumUpsellItem_().apply {
    modelInitializer()
  })
}


@JvmName("summaryRodeWithItem")
@OptIn(ExperimentalContracts::class)
inline fun ModelCollector.summaryRodeWithItem(modelInitializer: SummaryRodeWithItem_.() -> Unit) {

  contract { callsInPlace(modelInitializer, InvocationKind.EXACTLY_ONCE) }

  add(SummaryRodeWithItem_().apply {
    modelInitializer()
  })
}
