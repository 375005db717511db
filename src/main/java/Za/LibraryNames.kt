// RxJava 3's functional interfaces under the short names the code uses: a_2 Action, b_2
// BiFunction, c_2 Consumer, d_2 Function, e_2 Predicate. a_2 is a real interface (Java classes
// implement it); the others are the library's own.
@file:Suppress("ClassName", "unused")

package Za

import io.reactivex.rxjava3.functions.Action

interface a_2 : Action

typealias b_2<T1, T2, R> = io.reactivex.rxjava3.functions.BiFunction<T1, T2, R>
typealias c_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
typealias d_2<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
typealias e_2<T> = io.reactivex.rxjava3.functions.Predicate<T>
