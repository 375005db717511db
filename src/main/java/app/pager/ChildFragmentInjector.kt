package app.pager

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/** A screen whose child fragments are injected with [androidInjector]. */
interface HasChildFragmentInjector : HasAndroidInjector {
    val androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
