// androidx.lifecycle under the short name the code uses: f is a DefaultLifecycleObserver whose
// onCreate is named l and onPause w (the other callbacks keep their names).
@file:Suppress("ClassName")

package androidx.lifecycle

interface f : DefaultLifecycleObserver {
    fun l(owner: LifecycleOwner) {}

    fun w(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) = l(owner)

    override fun onPause(owner: LifecycleOwner) = w(owner)
}
