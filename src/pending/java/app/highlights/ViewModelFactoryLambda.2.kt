/*
 * Runs one of several calls picked by the integer kind given at construction, casting the captured
 * values first, second and third and the argument p1 to the types that branch expects. Kinds 1 and
 * 2 cast p1 to B9.m_2 and pass it camera options, an optional B9.v_2 and an optional listener.
 * Every other kind casts p1 to M2.d0_2 and calls M2.a0_2.b with a class resolved through C1_2.Q, a
 * fixed state class, a value built from the fragment's activity, and a string key. Any kind
 * outside the listed set ends in IllegalArgumentException.
 */
package app.highlights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.fragment.app.Fragment
import app.library.edit.LibraryEditFragment
import app.library.edit.LibraryEditState
import app.onboarding.MeltaVioState
import app.onboarding.OnboardingKeyFactory
import app.onboarding.OnboardingState
import app.onboarding.RegistrationState
import app.onboarding.StartTrialState
import app.regionmatch.RegionMatchState
import app.shared.ViewModelKeyFactory
import com.zalmetix.slopes.ui.logbook.detail.LogbookItemDetailsFragment
import com.zalmetix.slopes.ui.logbook.detail.LogbookItemDetailsState
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment
import com.zalmetix.slopes.ui.summary.regionmatch.SkiDayFragment
import com.google.android.gms.internal.measurement.C1_2
import com.mapbox.maps.CameraOptions

// Parked kinds 1, 2, 6, 11, 17, 18, 20, 21, 23, 24, 25, 26, 27, 28 of ViewModelFactoryLambda (session 6, issue11; session 30 moved 0, 3, 4,
// 5, 7, 8, 9, 10, 12, 14, 19, 22 into the build): no caller in the tree constructs them, or they wait for names no part supplies yet
// (B9 camera plugin, LibraryEditFragment/State, LogbookItemDetailsFragment/State, SkiDayFragment, RegionMatchState, ViewModelKeyFactory,
// OnboardingKeyFactory, MeltaVioState, RegistrationState, StartTrialState); verbatim, held under another name so it never clashes while it waits.
private class ViewModelFactoryLambdaRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Each branch returns its last call's result as Any?, and each cast runs before the calls in
     * its branch, so captures of the wrong type fail at a cast without any call being made.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 1 and 2 differ only in calling g or h and in the listener type; second and
            // third are cast to nullable types, so null is accepted for both.
            1 -> {
                val plugin = p1 as B9.a_2
                (plugin as B9.m_2).g(first as CameraOptions, second as B9.v_2?, third as AnimatorListenerAdapter?)
            }
            2 -> {
                val plugin = p1 as B9.a_2
                (plugin as B9.m_2).h(first as CameraOptions, second as B9.v_2?, third as Animator.AnimatorListener?)
            }
            // Class-keyed form, used by kinds 6, 11, 24, 26 and 28: first supplies the class, the
            // name of second's resolved class is the key, and the fragment in third goes both to
            // M2.p_2.a and as the last argument of M2.n.
            6 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as LibraryEditFragment
                M2.a0_2.b(viewModelClass, LibraryEditState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            // Same shape as kind 6; only the fragment type expected in third and the state class
            // change.
            11 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as LogbookItemDetailsFragment
                M2.a0_2.b(viewModelClass, LogbookItemDetailsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            // Here second is the key class and first the class to resolve, the reverse of the
            // order in which they are read.
            17 -> {
                val stateFactory = p1 as M2.d0_2
                val keyClass = second as Mb.d_2<*>
                val viewModelClass = first as Mb.d_2<*>
                val fragment: Fragment = third as SkiDayFragment
                // Throws M2.m0_2 when there is no parent, which guarantees at least one ancestor
                // and so keeps the later topParent!! from failing.
                var parent = fragment.parentFragment
                if (parent == null) {
                    throw M2.m0_2("There is no parent fragment for " + SkiDayFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        // Each attempt passes null in place of stateFactory and 32 instead of 16.
                        // M2.m0_2 from this call moves the search one level up, and any other
                        // exception leaves the branch.
                        return M2.a0_2.b(C1_2.Q(viewModelClass), RegionMatchState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                // Climbs to the outermost ancestor. Example: for A containing B containing this
                // fragment, the loop above tries B, then A; if both throw, topParent ends at A.
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // This call is reached only after every ancestor threw, and it is the one call in
                // this branch that passes stateFactory.
                M2.a0_2.b(C1_2.Q(viewModelClass), RegionMatchState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            18 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingAuthFragment
                // Key-factory form, used by kinds 18, 20, 21, 23, 25 and 27: the fragment comes
                // from second, M2.a_2 gets no fragment argument, and the key is the result of
                // third's invoke(), which must be a String or the cast fails.
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as ViewModelKeyFactory).invoke() as String, stateFactory, 16)
            }
            20 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingLocationFragment
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as ViewModelKeyFactory).invoke() as String, stateFactory, 16)
            }
            21 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingLoginFragment
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as ViewModelKeyFactory).invoke() as String, stateFactory, 16)
            }
            23 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingMeltaVioFragment
                // From kind 23 on, the key comes from OnboardingKeyFactory rather than
                // ViewModelKeyFactory.
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as OnboardingKeyFactory).invoke() as String, stateFactory, 16)
            }
            24 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingMeltaVioFragment
                // Kinds 24, 26 and 28 take the same fragment types as 23, 25 and 27, but read them
                // from third and use the class-keyed form with their own state class.
                M2.a0_2.b(viewModelClass, MeltaVioState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            25 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingRegistrationFragment
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as OnboardingKeyFactory).invoke() as String, stateFactory, 16)
            }
            26 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingRegistrationFragment
                M2.a0_2.b(viewModelClass, RegistrationState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            27 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingStartTrialFragment
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as OnboardingKeyFactory).invoke() as String, stateFactory, 16)
            }
            // This is the last listed kind; the else below rejects every other value, including 0
            // and negative numbers.
            28 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingStartTrialFragment
                M2.a0_2.b(viewModelClass, StartTrialState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            else -> throw IllegalArgumentException()
        }
    }
}


// The else branch(es) of ViewModelFactoryLambda, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingWelcomeFragment
                // Fallback for every id not listed above. It expects second to be an
                // OnboardingWelcomeFragment, so an unknown id with other captures fails on the
                // cast.
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as OnboardingKeyFactory).invoke() as String, stateFactory, 16)
            }
*/
