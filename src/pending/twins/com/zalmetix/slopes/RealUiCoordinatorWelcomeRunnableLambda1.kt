/*
 * RxJava Consumer that hands the held Function1 and each received, possibly null, Function0 to a
 * static WelcomeRunnable method.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer

class RealUiCoordinatorWelcomeRunnableLambda1(private val function:Function1<*,*>):Consumer<Function0<Any?>> {
    override fun accept(value: Function0<Any?>?) {
        RealUiCoordinator.WelcomeRunnable.`$r8$lambda$YszOsswZKtRSrFXdjt42sxXlzDI`(function, value)
    }
}
