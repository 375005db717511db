/*
 * RxJava Consumer that passes the held Function1 and each possibly null Function0 to another
 * static WelcomeRunnable method.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer

class RealUiCoordinatorWelcomeRunnableLambda3(private val function:Function1<*,*>):Consumer<Function0<Any?>> {
    override fun accept(value: Function0<Any?>?) {
        RealUiCoordinator.WelcomeRunnable.`$r8$lambda$Pb3nIhYb8tt3P1ndAuvzRAnvcjk`(function, value)
    }
}
