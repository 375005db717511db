@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.highlights

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.builders.StringBuilders
import app.concat.StringConcat
import app.pass.PassValueCalculatorEpoxyFragment as MonthItemFragment
import app.pass.PassValueCalculatorState as PassValueState
import app.pass.PassValueSummaryEpoxyFragment as PassItemFragment
import com.google.android.gms.internal.measurement.C1_2
import java.io.Serializable
import java.lang.reflect.Method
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
        return when (id) {
            13 -> {
                // Saves the state's persisted constructor values, the classes and the args into a bundle.
                val state = p1 as M2.F_2
                val bundle = Bundle()
                val viewModelClass = first as Class<*>?
                val stateClass = second as Class<*>?
                val stateType = state.javaClass
                val constructor = M2.p_2.o(stateType)
                val stateBundle: Bundle
                // A state type without the constructor found by M2.p_2.o still gets an empty state
                // bundle under the saved-state key.
                if (constructor == null) {
                    stateBundle = Bundle()
                } else {
                    stateBundle = Bundle()
                    var index = 0
                    // index counts every constructor parameter, annotated or not, so each saved
                    // value keeps its position as its key. With parameters (a, @c0_2 b, @c0_2 c),
                    // only keys "1" and "2" are written, and "0" is absent.
                    for (annotations in constructor.parameterAnnotations) {
                        val next = index + 1
                        for (annotation in annotations) {
                            if (annotation !is M2.c0_2) {
                                continue
                            }
                            // next is one-based to match Kotlin's componentN numbering, while the
                            // key stays zero-based. The parameter at index 2 is read through
                            // component3 and stored under "2".
                            val functionName = StringConcat.join(next, "component")
                            var declaredMethod: Method?
                            try {
                                declaredMethod = stateType.getDeclaredMethod(functionName)
                            } catch (e: NoSuchMethodException) {
                                // When no method has the exact name, the first declared method
                                // that H0 matches against the name plus "$" is used instead. If
                                // neither lookup finds one, the next check throws.
                                declaredMethod = stateType.declaredMethods.firstOrNull { bd.x_2.H0(it.name, functionName + "$", false) }
                            }
                            if (declaredMethod == null) {
                                throw IllegalStateException(StringBuilders.of("Unable to find function ", functionName, " in ").append(stateType.javaClass.name).toString())
                            }
                            // The component getter is called reflectively, so it is made
                            // accessible in case it is not public.
                            declaredMethod.isAccessible = true
                            val value = declaredMethod.invoke(state)
                            val key = index.toString()
                            // Parcelable is checked before Serializable, so a value implementing
                            // both is stored as Parcelable.
                            if (value is Parcelable) {
                                stateBundle.putParcelable(key, value)
                            } else if (value is Serializable) {
                                stateBundle.putSerializable(key, value)
                            } else {
                                // A null value is still written, as a null String, so the key is
                                // present. Any other type throws.
                                if (value != null) {
                                    throw IllegalStateException(StringBuilders.of("Cannot persist '", key, "': Class ").append(value.javaClass.name).append(" must be null, Serializable, or Parcelable.").toString())
                                }
                                stateBundle.putString(key, null)
                            }
                            // Only the first M2.c0_2 annotation on a parameter counts, so a
                            // parameter is saved at most once.
                            break
                        }
                        index = next
                    }
                }
                // Whatever reads this bundle back must use these same key strings.
                bundle.putBundle("mvrx:saved_instance_state", stateBundle)
                bundle.putSerializable("mvrx:saved_viewmodel_class", viewModelClass)
                bundle.putSerializable("mvrx:saved_state_class", stateClass)
                val args = third
                // Null args leave "mvrx:saved_args" out entirely. Args that are neither Parcelable
                // nor Serializable throw. Parcelable wins when both apply.
                if (args != null) {
                    if (args is Parcelable) {
                        bundle.putParcelable("mvrx:saved_args", args)
                    } else {
                        if (args !is Serializable) {
                            throw IllegalStateException("Args must be parcelable or serializable")
                        }
                        bundle.putSerializable("mvrx:saved_args", args)
                    }
                }
                // The bundle is the result of invoke for id 13.
                bundle
            }
            15 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val keyClass = second as Mb.d_2<*>
                val viewModelClass = first as Mb.d_2<*>
                val fragment: Fragment = third as MonthItemFragment
                // Same parent search as id 9, for PassValueState. It throws when there is no
                // parent, otherwise uses the nearest existing view model or creates one in the
                // topmost parent.
                var parent = fragment.parentFragment
                if (parent == null) {
                    throw M2.m0_2("There is no parent fragment for " + MonthItemFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        return M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            16 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val keyClass = second as Mb.d_2<*>
                val viewModelClass = first as Mb.d_2<*>
                val fragment: Fragment = third as PassItemFragment
                // Same parent search as id 9, for PassValueState. Ids 15 and 16 look up with the
                // same state class.
                var parent = fragment.parentFragment
                if (parent == null) {
                    throw M2.m0_2("There is no parent fragment for " + PassItemFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        return M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            // The other kinds wait in ViewModelFactoryLambda.2.kt for names no part supplies yet.
            else -> throw IllegalArgumentException("ViewModelFactoryLambda kind ${id} waits in ViewModelFactoryLambda.2.kt")
        }
    }
}
