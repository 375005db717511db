/*
 * Returns a copy of a PassValueCalculatorState with only its cost replaced.
 */
package app.rentetix

class DistanceStateUpdate : (Any?) -> Any? {

    private val cost: Double

    constructor( cost: Double) {
        this.cost = cost
    }

    override fun invoke(obj: Any?): Any? {


        val state = obj as PassValueCalculatorState
        return state.copy(cost = cost)

    }

}
