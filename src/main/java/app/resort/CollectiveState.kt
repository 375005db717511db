/*
 * Immutable Mavericks state for a collective screen: the collective, its asynchronously loaded
 * detail, and resorts, which may include nulls.
 */
package app.resort

import app.db.Collective
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.CollectiveDetail
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CollectiveState(
  val collective: Collective? = null,
  val collectiveDetails: Async<CollectiveDetail> = Uninitialized,
  val resorts: List<Resort?> = emptyList(),
) : MavericksState
