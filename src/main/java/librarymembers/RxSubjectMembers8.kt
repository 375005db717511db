// Short member names some callers use on RxJava (2) helpers: a BehaviorSubject's k() is its latest
// value (getValue(), null before the first); bb.c_2.b(value, message) is ObjectHelper.requireNonNull.
@file:Suppress("unused")

package librarymembers

fun <T> Za.b_2<T>.k(): T? = m()

fun <T> bb.c_2.b(value: T, message: String): T = io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, message)

/** Whether the observer's subscription has ended (isDisposed). */
fun Na.d_2.d(): Boolean = isDisposed
