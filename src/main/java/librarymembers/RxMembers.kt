// Members of RxJava's (2) classes that the code calls by other names. They sit in librarymembers
// (not in kotlin.*, which Robolectric loads outside its sandbox), so callers import
// librarymembers.*.
@file:Suppress("unused")
@file:JvmName("RxMembers")

package librarymembers

import io.reactivex.Observable
import io.reactivex.Observer

/** Subscribes [observer] (the code calls Observable's subscribe by its inner name). */
fun <T> Observable<T>.subscribeActual(observer: Observer<in T>) = subscribe(observer)

/** subscribe(observer) */
fun <T> Observable<T>.g(observer: Observer<in T>) = subscribe(observer)
