// RxAndroid 2's AndroidSchedulers under its short name: b_2.a() is the main-thread scheduler.
@file:Suppress("ClassName", "unused")

package Ga

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object b_2 {
    /** AndroidSchedulers.mainThread() */
    @JvmStatic
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
