package app.inject

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/** A screen whose child fragments are injected with [injector] (dagger's dispatching injector). */
interface FragmentInjectorProvider : HasAndroidInjector {
    val injector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector
}
