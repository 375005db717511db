/*
 * Immutable Mavericks state for pass activation: unused periods, start options keyed by period,
 * selected and auto-selected starts, and the activation request's async result.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.vo.PassesResponse
import kotlin.collections.emptyList
import kotlin.collections.emptyMap

/**
 * Defaults give an empty state whose activation has not started (Uninitialized).
 */
data class PassActivationState(val unusedPassTypes: List<PurchasePeriod> = emptyList(),
                               val productStarts: Map<PurchasePeriod, List<ProductStart>> = emptyMap(),
                               val selectedStart: ProductStart? = null,
                               val autoSelectStart: ProductStart? = null,
                               val activateResponse: Async<PassesResponse> = Uninitialized
) : MavericksState
