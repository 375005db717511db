/*
 * Holds three captured values and, when called with one argument, runs the work that id picks.
 * Most ids cast the argument to M2.d0_2 and pass it to M2.a0_2.b, along with the captured classes,
 * a fragment and a fixed state class. Ids 9, 15 and 16 first try each ancestor fragment without a
 * factory and then fall back to the root ancestor. Id 13 packs a state object, two classes and
 * args into a Bundle. The fields first, second and third change type from id to id, so the id and
 * the stored values must be chosen together.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.highlights

import android.os.Bundle
import app.library2.CollectionContentsState
import app.dispatch2.CompareRunsState
import app.dispatch.InboxState
import kotlin.reflect.KClass
import logbook.CreateManualState
import logbook.LogbookState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.summary.OverallSummaryState
import app.garvatec.GarvaTecState
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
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
     * Both secondary constructors store their values the same way whatever the parameter order:
     * first gets viewModelClass, second gets keyClass and third gets fragment. This lets the
     * branches that read first as the view model class and second as the key class work with
     * either constructor.
     */
    constructor(viewModelClass: KClass<*>, fragment: Fragment, keyClass: KClass<*>, id: Int) : this(id, viewModelClass, keyClass, fragment)

    /**
     * Uses the same field layout as the constructor above. Only the parameter order differs, so
     * callers can pass the fragment first.
     */
    constructor(fragment: Fragment, viewModelClass: KClass<*>, keyClass: KClass<*>, id: Int) : this(id, viewModelClass, keyClass, fragment)

    /**
     * Every branch casts p1 and the captured fields without checks, so a mismatch between id and
     * the stored values shows up as a ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                // p1 is passed on as the fifth argument. The name of second's class becomes the
                // fourth argument, and 16 is the last argument in every call that supplies the
                // factory.
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as HighlightsDialogFragment
                // fragment.requireActivity() throws IllegalStateException when the fragment is not
                // attached to an activity, so this branch must run only while it is attached.
                M2.a0_2.b(viewModelClass, HighlightsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            // Ids 3, 4, 5, 7, 8, 10, 12, 14, 19 and 22 repeat the steps of id 0. They differ only
            // in the fragment type that third must have and in the state class passed along.
            3 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as InboxFragment
                M2.a0_2.b(viewModelClass, InboxState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            4 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as CollectionContentsFragment
                M2.a0_2.b(viewModelClass, CollectionContentsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            5 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as GarvaTecFragment
                M2.a0_2.b(viewModelClass, GarvaTecState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            7 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as CreateManualFragment
                M2.a0_2.b(viewModelClass, CreateManualState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            8 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as LogbookFragment
                M2.a0_2.b(viewModelClass, LogbookState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            9 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment: Fragment = third as CompareRunMapFragment
                // A null parent leaves nothing to search, so the branch fails at once with M2.m0_2
                // and never reaches the fallback, whose !! also relies on a parent existing.
                var parent = fragment.parentFragment
                if (parent == null) {
                    throw M2.m0_2("There is no parent fragment for " + CompareRunMapFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        // This call passes no factory and 32 instead of 16. Only the third
                        // argument of M2.n moves up the chain; the activity and the M2.p_2.a value
                        // always come from fragment itself.
                        return M2.a0_2.b(C1_2.Q(viewModelClass), CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        // An M2.m0_2 from this ancestor counts as a miss, and the search climbs
                        // one level. Any other exception escapes the branch.
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                // Walks to the root of the chain. For fragment -> A -> B, where B has no parent, A
                // and B are both tried above; if both throw, topParent ends as B.
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // Only this fallback passes stateFactory, so p1 is used only when no ancestor
                // answered. topParent!! holds because the parent checked at the start was
                // non-null.
                M2.a0_2.b(C1_2.Q(viewModelClass), CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            10 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as CompareRunsFragment
                // Uses the same CompareRunsState class as id 9, but looks only at this fragment
                // and always passes the factory.
                M2.a0_2.b(viewModelClass, CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            12 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as OverallSummaryFragment
                M2.a0_2.b(viewModelClass, OverallSummaryState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            14 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as PassValueCalculatorFragment
                // Passes the same PassValueState class that ids 15 and 16 use in their ancestor
                // search.
                M2.a0_2.b(viewModelClass, PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            19 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as OnboardingAuthFragment
                M2.a0_2.b(viewModelClass, OnboardingAuthState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            22 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val viewModelClass = C1_2.Q(first as KClass<*>)
                val fragment: Fragment = third as OnboardingLoginFragment
                M2.a0_2.b(viewModelClass, OnboardingLoginState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as KClass<*>).name, stateFactory, 16)
            }
            13 -> {
                // Saves the state's persisted constructor values, the classes and the args into a bundle.
                val state = p1 as M2.F_2
                // The outer bundle gets up to five entries under fixed keys: the per-parameter
                // state bundle, both classes, and the args when they are non-null.
                val bundle = Bundle()
                // Here first and second are read as java Class values, not KClass. Both secondary
                // constructors store KClass, so this id must be built through the primary
                // constructor. Null classes go straight to putSerializable.
                val viewModelClass = first as Class<*>?
                val stateClass = second as Class<*>?
                val stateType = state.javaClass
                // When M2.p_2.o returns no constructor, an empty state bundle is still stored, so
                // the mvrx:saved_instance_state key is always present.
                val constructor = M2.p_2.o(stateType)
                val stateBundle: Bundle
                if (constructor == null) {
                    stateBundle = Bundle()
                } else {
                    stateBundle = Bundle()
                    var index = 0
                    // Walks the parameters in constructor order. index is the zero-based parameter
                    // position and advances for every parameter, annotated or not. For example,
                    // annotations on only the first and third parameters give keys 0 and 2.
                    for (annotations in constructor.parameterAnnotations) {
                        val next = index + 1
                        for (annotation in annotations) {
                            // Only M2.c0_2 annotations mark a parameter for saving; other
                            // annotations are skipped.
                            if (annotation !is M2.c0_2) {
                                continue
                            }
                            // The method name is built from the one-based next, while the bundle
                            // key below uses the zero-based index. The parameter at index 0 is
                            // read through a name built from 1 and "component" but stored under
                            // key 0.
                            val functionName = StringConcat.join(next, "component")
                            var declaredMethod: Method?
                            try {
                                declaredMethod = stateType.getDeclaredMethod(functionName)
                            } catch (e: NoSuchMethodException) {
                                // When no method has the exact name, this falls back to the first
                                // declared method whose name passes bd.x_2.H0 against the name
                                // followed by "$". firstOrNull yields null when none does, which
                                // leads to the exception below.
                                declaredMethod = stateType.declaredMethods.firstOrNull { bd.x_2.H0(it.name, functionName + "$", false) }
                            }
                            if (declaredMethod == null) {
                                throw IllegalStateException(StringBuilders.of("Unable to find function ", functionName, " in ").append(stateType.name).toString())
                            }
                            // Allows the call even when the matched method is not public; invoke
                            // then reads the value from this state instance.
                            declaredMethod.isAccessible = true
                            val value = declaredMethod.invoke(state)
                            val key = index.toString()
                            // Parcelable is checked first, so a value that is both Parcelable and
                            // Serializable is stored as Parcelable.
                            if (value is Parcelable) {
                                stateBundle.putParcelable(key, value)
                            } else if (value is Serializable) {
                                stateBundle.putSerializable(key, value)
                            } else {
                                if (value != null) {
                                    throw IllegalStateException(StringBuilders.of("Cannot persist '", key, "': Class ").append(value.javaClass.name).append(" must be null, Serializable, or Parcelable.").toString())
                                }
                                // A null value is kept as an explicit null string entry, so the
                                // parameter's key still exists in the bundle.
                                stateBundle.putString(key, null)
                            }
                            // Stops after the first matching annotation, so a parameter with
                            // several M2.c0_2 annotations is saved once.
                            break
                        }
                        index = next
                    }
                }
                bundle.putBundle("mvrx:saved_instance_state", stateBundle)
                bundle.putSerializable("mvrx:saved_viewmodel_class", viewModelClass)
                bundle.putSerializable("mvrx:saved_state_class", stateClass)
                val args = third
                // Null args add no mvrx:saved_args entry. Otherwise Parcelable wins over
                // Serializable, and anything else throws.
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
                // The bundle is only returned as the branch result; nothing in this branch stores
                // it elsewhere.
                bundle
            }
            // Runs the same search and fallback as id 9, with third cast to MonthItemFragment and
            // PassValueState as the state class.
            15 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment: Fragment = third as MonthItemFragment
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
                // topParent!! relies on the parent check at the top of this branch, which already
                // threw if the fragment had no parent.
                M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            // Runs the same search and fallback as ids 9 and 15, with third cast to
            // PassItemFragment and PassValueState as the state class.
            16 -> {
                val stateFactory = p1 as M2.d0_2<*, *>
                val keyClass = second as KClass<*>
                val viewModelClass = first as KClass<*>
                val fragment: Fragment = third as PassItemFragment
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
                        // As in the other searches, only an M2.m0_2 moves the lookup to the next
                        // ancestor.
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // This is the only call in this branch that uses p1, and only after every ancestor
                // has thrown M2.m0_2.
                M2.a0_2.b(C1_2.Q(viewModelClass), PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            // The other kinds have no branch here.
            else -> throw IllegalArgumentException("ViewModelFactoryLambda has no kind ${id}")
        }
    }
}
