/*
 * RxJava Action that calls RealUiCoordinator.runAction and captures no state.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Action

class RealUiCoordinatorLambda39 : Action {
    public override fun run() {
        RealUiCoordinator.runAction()
    }
}
