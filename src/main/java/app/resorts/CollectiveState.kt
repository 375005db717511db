package app.resorts

import app.activity3.Collective
import app.activity3.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

/**
 * State for a collective, its details and its resorts.
 */
data class CollectiveState(
    val collective: Collective? = null,
    val collectiveDetails: Async<Collective?> = Uninitialized,
    val resorts: List<Resort> = emptyList(),
)
