package app.resort

import app.db.Collective
import com.zalmetix.slopes.db.Resort
import app.solnenor.CollectiveDetails
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CollectiveState(
  val collective: Collective? = null,
  val collectiveDetails: Async<CollectiveDetails> = Uninitialized,
  val resorts: List<Resort?> = emptyList(),
) : MavericksState
