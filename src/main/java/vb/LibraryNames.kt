// Kotlin's coroutine context types under the short names the code uses: j_2 a CoroutineContext,
// h_2 one of its elements, i_2 an element's key, a_2 the base class of an element, k_2 the empty
// context (k_2.t), l_2 a continuation that can be resumed.
@file:Suppress("ClassName", "unused")

package vb

typealias j_2 = kotlin.coroutines.CoroutineContext
typealias h_2 = kotlin.coroutines.CoroutineContext.Element
typealias i_2<E> = kotlin.coroutines.CoroutineContext.Key<E>
typealias a_2 = kotlin.coroutines.AbstractCoroutineContextElement
typealias k_2 = kotlin.coroutines.EmptyCoroutineContext
typealias l_2<T> = kotlin.coroutines.Continuation<T>

/** A continuation (Kotlin callers; Java names kotlin.coroutines.Continuation itself). */
typealias d_2<T> = kotlin.coroutines.Continuation<T>
