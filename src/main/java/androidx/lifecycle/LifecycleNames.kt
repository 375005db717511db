// androidx.lifecycle under the short names the code uses: A_2 is a LifecycleOwner, f a
// DefaultLifecycleObserver whose onCreate is named l and onPause w (the other callbacks keep their
// names).
@file:Suppress("ClassName")

package androidx.lifecycle

typealias A_2 = LifecycleOwner

interface f : DefaultLifecycleObserver {
    fun l(owner: LifecycleOwner) {}

    fun w(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) = l(owner)

    override fun onPause(owner: LifecycleOwner) = w(owner)
}
