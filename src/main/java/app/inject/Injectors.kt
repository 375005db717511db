package app.inject

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/** The injector a screen hands its child fragments: dagger's dispatching injector. */
typealias ChildFragmentInjector = DispatchingAndroidInjector<Any>

/** A screen whose child fragments are injected with [injector]. */
interface FragmentInjectorProvider : HasAndroidInjector {
    val injector: ChildFragmentInjector

    override fun androidInjector(): AndroidInjector<Any> = injector
}
