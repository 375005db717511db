/*
 * RxJava Consumer that passes the held Function1 and each received value to a static
 * RealUiCoordinator method.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer

class RealUiCoordinatorLambda41(private val function:Function1<*,*>):Consumer<Any> {
    override fun accept(value: Any) {
        RealUiCoordinator.`$r8$lambda$0DpUmjouT76wmU6qICMBh0CS3L0`(function, value)
    }
}
