package selection

import app.resort.model.Base
import app.resort.model.Relation
import kotlinx.coroutines.flow.MutableStateFlow

/** What a trip screen's map detail sheet shows: a base area or a relation (a named group of runs and lifts). */
sealed interface MapDetailSelection

class BaseSelection(val base: Base) : MapDetailSelection

class RelationSelection(val relation: Relation) : MapDetailSelection

/** The map selection a screen and its search share, so a pick in either shows in both (none at first). */
class SelectionState {
    val selection = MutableStateFlow<MapDetailSelection?>(null)
}
