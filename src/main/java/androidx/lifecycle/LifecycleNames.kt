// androidx.lifecycle under the short names the code uses: A_2 is a LifecycleOwner, a0_2 a
// SavedStateHandle, n0_2 a ViewModel, f a DefaultLifecycleObserver whose onCreate is named l and
// onPause w (the other callbacks keep their names).
@file:Suppress("ClassName")

package androidx.lifecycle

typealias A_2 = LifecycleOwner
typealias a0_2 = SavedStateHandle
typealias n0_2 = ViewModel

interface f : DefaultLifecycleObserver {
    fun l(owner: LifecycleOwner) {}

    fun w(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) = l(owner)

    override fun onPause(owner: LifecycleOwner) = w(owner)
}
