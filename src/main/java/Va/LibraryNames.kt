// RxJava's (2) core types under the short names the code uses: j_2 a Scheduler, k_2 a Single (its
// b(observer) is subscribe: librarymembers/RxSingleMembers.kt), l_2 a SingleObserver.
@file:Suppress("ClassName", "unused")

package Va

typealias j_2 = io.reactivex.Scheduler
typealias k_2 = io.reactivex.Single<Any>
typealias l_2 = io.reactivex.SingleObserver<Any?>
