/*
 * One function type whose behavior is chosen by caseId. Case 0 tests whether a Resort has the same
 * id as the captured resort. Case 1 refreshes a ResortState from that resort, and case 2 makes it
 * the ResortsState's withinResort. Any other value appends it to an EditFavoritesState unless a
 * resort with that id is already there, in which case the same state object is returned. The
 * argument is cast without a check, so a value of the wrong type throws ClassCastException.
 */
package app.altitude

import app.activity3.Resort
import app.resorts.ResortState
import app.resorts.ResortsState
import favorites.edit.EditFavoritesState

class StateUpdateLambda(val resort: Resort, caseId: Int) : (Any?) -> Any {
  private val caseId: Int
    override fun invoke(value: Any?): Any {
        when (this.caseId){
            0 -> {
                val other: Resort = value as Resort
                return other.id == resort.id
            }
            1 ->run{

                val state: ResortState = value as ResortState
                // Condition notes count only while the resort is open, and a null notes list is
                // treated as empty.
                return state.copy(resort = resort, hasConditionNotes = (resort.closedOn == null && !(resort.conditionsNotes
                    ?: emptyList()).isEmpty()), isOpen = resort.closedOn == null)
            }
            2 -> run{
                val state: ResortsState = value as ResortsState
                return state.copy(withinResort = resort)
            }
            else ->return run {
                val editFavoritesState: EditFavoritesState = value as EditFavoritesState
                val favoriteResorts: List<Resort> = editFavoritesState.resorts
                if (favoriteResorts.any { it.id == resort.id }) {
                    editFavoritesState
                } else {
                    editFavoritesState.copy(resorts = favoriteResorts + resort)
                }
            }
        }
    }
    init {
        this.caseId = caseId
    }
}
