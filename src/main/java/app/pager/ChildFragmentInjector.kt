package app.pager

import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** The injector a sheet hands its child fragments (the old sheet base's name for app.inject's). */
typealias ChildFragmentInjector = app.inject.ChildFragmentInjector

/** A screen whose child fragments are injected with [androidInjector]. */
interface HasChildFragmentInjector : HasAndroidInjector {
    val androidInjector: ChildFragmentInjector

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
