// Members of RxJava's (2) Single that the code calls by their short names: b(observer) is
// subscribe(observer). They forward to the library's own members.
@file:Suppress("FunctionName", "unused")
@file:JvmName("RxSingleMembers")

package librarymembers

import io.reactivex.Single
import io.reactivex.SingleObserver

/** subscribe: hands the single's result or error to [observer]. */
fun <T> Single<T>.b(observer: SingleObserver<in T>) = subscribe(observer)
