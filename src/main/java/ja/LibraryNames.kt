// ja.b_2: dagger.android's AndroidInjector, whose a(instance) injects.
@file:Suppress("ClassName", "unused")

package ja

interface b_2<T> : dagger.android.AndroidInjector<T> {
    /** Injects [instance]'s members. */
    fun a(instance: T)

    override fun inject(instance: T) = a(instance)
}
