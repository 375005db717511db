/*
 * Carries out PhotoCache's callbacks, choosing the step by the id given at construction. Ids 0 and
 * 2 pass a photo list to refreshCache, and id 1 publishes a refreshed list. Id 3 starts the folder
 * check on a lifecycle event and sends its Boolean result to id 4. When that result is true, id 4
 * loads media from the database and feeds it back through id 2, so one event can lead to a full
 * cache refresh.
 */
package app.photo

import app.coroutines.DispatcherProvider
import app.defaults.CredentialDefaults
import app.factory.CoroutineAsync
import app.observers.FlowSubscriber
import app.offline.CompositeCallback
import app.scheduling.CoroutineDispatcher
import app.serialization.FilePredicate
import app.state.ProcessState

class PhotoCacheAction(val owner: PhotoCache, val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val photos = value as List<*>
                checkNotNull(photos)
                owner.refreshCache(photos)
            }
            1 -> {
                val photos = value as List<*>
                owner.photoListHolder.onNext(photos)
            }
            2 -> {
                val photos = value as List<*>
                checkNotNull(photos)
                owner.refreshCache(photos)
            }
            3 -> {
                val event = value as ProcessState
                val defaultDispatcher = DispatcherProvider.DEFAULT
                // checks the cache folder first, then decides whether to reload
                val job = CoroutineAsync.single(CoroutineDispatcher.INSTANCE) {
                    PhotoCacheCoroutine(owner, 0).invokeSuspend()
                }
                val action = PhotoCacheAction(owner, 4)
                val onSuccess = ActionConsumer(action, 1)
                val predicate = FilePredicate(6)
                val onError = ActionConsumer(predicate, 2)
                job.subscribe(FlowSubscriber(1, onSuccess, onError))
            }
            else -> {
                // Covers id 4 and any other unlisted id; a false result does nothing, so a folder
                // holding visible files is not reloaded.
                if (value as Boolean) {
                    val defaultDispatcher = DispatcherProvider.DEFAULT
                    val job = CoroutineAsync.single(CoroutineDispatcher.INSTANCE) {
                        // Coroutine id 1 returns the media aggregate from the database, which
                        // action id 2 then casts to a list and refreshes from.
                        PhotoCacheCoroutine(owner, 1).invokeSuspend()
                    }
                    val action = PhotoCacheAction(owner, 2)
                    val callback = CompositeCallback(action, 27)
                    job.subscribe(FlowSubscriber(1, callback, CredentialDefaults.DEFAULT_ERROR))
                }
            }
        }
    }
}
