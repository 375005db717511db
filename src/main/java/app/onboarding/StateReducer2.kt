package app.onboarding

import app.flow.suspend.Uninitialized
import app.premium.PremiumUpsellState
import app.resort.map.ResolvedMapping
import app.activity3.Resort

/**
 * Single lambda class dispatching on branch; each branch casts its input to a fixed type and
 * throws ClassCastException if given anything else.
 */
class StateReducer2(
    val branch : Int,
) : (Any?) -> Any? {
    override fun invoke(state: Any?) : Any? {
        return when(branch) {
            18 -> {
                // Builds a key from resort and generation, e.g. resort 5 and id 3 give "R-5:G-3".
                state as ResolvedMapping
                "R-${state.resort}:G-${state.id}"
            }
            19 -> {
                state as Resort
                "R-${state.id}:G-${state.mapDataGeneration}"
            }
            27 -> {
                state as PremiumUpsellState
                state.copy(webBillingDashboard = Uninitialized)
            }
            else ->{
                state as PremiumUpsellState
                state.copy(productsError = null)
            }

        }
    }
}
