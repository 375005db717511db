// RxJava's (2) subjects under the short names the code uses: b_2 a BehaviorSubject (b_2.j(value)
// starts it with a value), d_2 a PublishSubject (the same classes as Za's).
@file:Suppress("ClassName", "unused")

package pb

typealias b_2<T> = Za.b_2<T>
typealias d_2<T> = Za.d_2<T>
