package com.zalmetix.slopes.ui.logbook.summary.passvalue

import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import app.ui.base.BaseBottomSheetFragment
import dagger.android.AndroidInjector

/**
 * The pass value calculator's filter dialogs (MainActivity's injector table): the base sheet's
 * members; their view model is the calculator's.
 */
class PassValueFiltersInjector(val component: SlopesComponent, val module: AppInjectorComponent) : di.Injector<Any> {

    override fun injectMembers(instance: Any?) {
        val f = instance as BaseBottomSheetFragment<*>
        f.childFragmentInjector = module.createInjectorMap()
        f.uiCoordinator = component.eventBusHolder.get()
        f.analyticsManager = component.analyticsProvider.get()
        f.supportHelper = component.supportHelperProvider.get()
    }

    /** What the activity's table hands out for each filter dialog: a new injector per dialog. */
    class Factory(val component: SlopesComponent, val module: AppInjectorComponent) : Da.a_2 {
        override fun a(instance: Any?): AndroidInjector<Any?> = PassValueFiltersInjector(component, module)
    }
}
