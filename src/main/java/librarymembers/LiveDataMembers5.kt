// LiveData members under the names the code calls them by.
package librarymembers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** liveData.e(observer): observes for as long as the observer is registered (observeForever). */
fun <T> LiveData<T>.e(observer: Observer<in T>) = observeForever(observer)

/** liveData.i(observer): removes the observer (removeObserver). */
fun <T> LiveData<T>.i(observer: Observer<in T>) = removeObserver(observer)

/** liveData.addListener(observer): observeForever, as the logbook registers its sync listeners. */
fun <T> LiveData<T>.addListener(observer: Observer<in T>) = observeForever(observer)

/** liveData.removeListener(observer): removeObserver. */
fun <T> LiveData<T>.removeListener(observer: Observer<in T>) = removeObserver(observer)
