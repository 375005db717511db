/*
 * Feeds resort loading results into ResortSearchViewModel, with the constructor's parameter order
 * choosing the case: (store, source) handles one optional resort and (source, store) handles a
 * loaded resort list.
 */
package app.map.search

import app.filter.LiveResortRepository
import app.filter.LiveResortSource
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort

class StateCallback : OneArgFunction {
    val caseId: Int
    val source: LiveResortSource
    val store: ResortSearchViewModel

    constructor(source: LiveResortSource, store: ResortSearchViewModel) {
        caseId = 1
        this.source = source
        this.store = store
    }

    constructor(store: ResortSearchViewModel, source: LiveResortSource) {
        caseId = 0
        this.store = store
        this.source = source
    }

    override operator fun invoke(o: Any?): Any? = when (caseId) {
        0 -> {
            val resort = o as Resort?
            if (resort != null) {
                // A null resort does nothing.
                store.loadResort(resort.id, source)
            }
            Unit
        }
        else -> {
            val resortList = o as List<Resort>
            // The list branch requires source to be a LiveResortRepository; another type throws
            // before any update.
            val repository = source as LiveResortRepository
            repository.setResorts(resortList)
            store.onResortsLoaded(resortList)
            store.attachSource(repository)
            // Queues the live-status recalculation once the repository is attached.
            store.withState(StateHandler(store, 5))
            Unit
        }
    }
}
