package app.highlights

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// One-argument function; [id] selects which work is done with the captured values.
class ViewModelFactoryLambda(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Any?>(1), Fb.j_2 {

    /**
     * Both secondary constructors store the view model class in first, the key class in second and
     * the fragment in third. Only the parameter order differs. Ids that read the fragment from
     * second and a key factory from third must be built with the primary constructor, or their
     * casts fail.
     */
    constructor(viewModelClass: Mb.d_2<*>, fragment: Fragment, keyClass: Mb.d_2<*>, id: Int) : this(id, viewModelClass, keyClass, fragment)

    constructor(fragment: Fragment, viewModelClass: Mb.d_2<*>, keyClass: Mb.d_2<*>, id: Int) : this(id, viewModelClass, keyClass, fragment)

    /**
     * p1 must be an M2.d0_2 for the view model ids, a B9.a_2 for ids 1 and 2, and an M2.F_2 for id
     * 13. Any other type fails with ClassCastException. Ids outside 0..28 all take the else
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        // Every kind waits in ViewModelFactoryLambda.2.kt for names no part supplies yet; each throws as an unknown kind would.
        throw IllegalArgumentException("ViewModelFactoryLambda kind ${id} waits in ViewModelFactoryLambda.2.kt")
    }
}
