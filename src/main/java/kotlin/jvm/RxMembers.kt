// Members of RxJava's (2) classes that the code calls by other names. They sit in kotlin.jvm, a
// package every Kotlin file imports by default, so the callers reach them without an import.
@file:Suppress("unused")
@file:JvmName("RxMembers")

package kotlin.jvm

import io.reactivex.Observable
import io.reactivex.Observer

/** Subscribes [observer] (the code calls Observable's subscribe by its inner name). */
fun <T> Observable<T>.subscribeActual(observer: Observer<in T>) = subscribe(observer)

/** subscribe(observer) */
fun <T> Observable<T>.g(observer: Observer<in T>) = subscribe(observer)
