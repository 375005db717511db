/*
 * Provides two view-model callbacks. One binds a non-null resort by id and ignores null. The other
 * publishes a resort list to the source and view model, then starts observing and runs
 * MapSearchAction.
 */
package app.mapsearch

import app.activity3.Resort
import app.navigation.LiveResortSource

class ListUpdateHandler(
    val viewModel: MapSearchViewModel,
    val resortSource: LiveResortSource,
) : Function1<Resort?, Unit> {
    override fun invoke(resort: Resort?) {
        val a = resort
        val j = viewModel
        if (a != null) {
            j.bindResort(a.id, resortSource)
        }
    }
}

class ListUpdateHandler2(
    val resortSource: LiveResortSource,
    val viewModel: MapSearchViewModel
) : Function1<List<Resort?>?, Unit> {
    override fun invoke(list: List<Resort?>?) {
        // A null list throws here; the source learns the resorts before observation starts.
        val a = list!!
        val j = viewModel
        val w2 = resortSource
        w2.useKnownResorts(a)
        j.setResortList(a)
        j.observeNavigationHelper(w2)
        j.withState(MapSearchAction(j, 5))
    }
}
