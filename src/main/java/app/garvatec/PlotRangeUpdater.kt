/*
 * Reducer that returns a copy of the state with the given crop fractions.
 */
package app.garvatec

class PlotRangeUpdater(val start: Double, val end: Double) : (GarvaTecState) -> GarvaTecState {

    override fun invoke(state: GarvaTecState): GarvaTecState {
        return state.copy(start = start, end = end)
    }
}
