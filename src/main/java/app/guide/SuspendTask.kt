package app.guide

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.StringPair
import app.library.edit.ResortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

/** Work a view model starts on its own scope; [kind] picks it. */
class SuspendTask(val owner: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> {
                // The feature edit sheet's collection picker follows the stored collections
                // (id and name), for as long as the view model lives.
                val vm = owner as ResortViewModel
                vm.userLibraryStore.collectionQueries.selectAllNamed().asFlow().mapToList(Dispatchers.IO)
                    .collect { rows -> vm.dispatch(StateUpdater2(rows.map { StringPair(it.id, it.name) }, 3)) }
            }
            3 -> {
                // A collection's contents screen: the collection's name, its features (the
                // selection) and every map feature of a known type, read once.
                val vm = owner as app.library2.CollectionContentsViewModel
                val source = vm.userLibraryStore as app.activity.UserMapSource
                val loaded = kotlinx.coroutines.withContext(Dispatchers.IO) {
                    val name = vm.userLibraryStore.collectionQueries.selectById(vm.collectionId).executeAsOneOrNull()?.name.orEmpty()
                    val items = source.getAllMapFeatures().mapNotNull { row ->
                        app.library.KindLookup.findByRaw(row.type)?.let { type ->
                            app.library2.ContentsItem(row.id, row.name, type, row.color, row.icon, row.created_at,
                                row.touched_at?.let { app.slopes.util.secondsToInstant(it) } ?: row.created_at)
                        }
                    }
                    Triple(name, source.getFeaturesForCollection(vm.collectionId).toSet(), items)
                }
                vm.l { copy(name = loaded.first, items = loaded.third, loaded = true, initialSelection = loaded.second, selection = loaded.second) }
            }
            else -> throw IllegalArgumentException("SuspendTask has no kind $kind")
        }
    }
}
