// c0_2: lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope under the short name the code calls (e).
@file:Suppress("ClassName")

package androidx.lifecycle

object c0_2 {
    /** [owner]'s lifecycleScope: cancelled when its lifecycle is destroyed. */
    @JvmStatic
    fun e(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
