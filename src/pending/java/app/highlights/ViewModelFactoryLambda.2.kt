package app.highlights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.builders.StringBuilders
import app.library2.CollectionContentsState
import app.dispatch2.CompareRunsState
import app.concat.StringConcat
import app.dispatch.InboxState
import app.library.edit.LibraryEditFragment
import app.library.edit.LibraryEditState
import logbook.CreateManualState
import logbook.LogbookState
import app.onboarding.MeltaVioState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingKeyFactory
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingState
import app.onboarding.RegistrationState
import app.onboarding.StartTrialState
import app.summary.OverallSummaryState
import app.passvalue.MonthItemFragment
import app.passvalue.PassItemFragment
import app.passvalue.PassValueState
import app.regionmatch.RegionMatchState
import app.garvatec.GarvaTecState
import app.shared.ViewModelKeyFactory
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.detail.LogbookItemDetailsFragment
import com.zalmetix.slopes.ui.logbook.detail.LogbookItemDetailsState
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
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
import java.io.Serializable
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of ViewModelFactoryLambda (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ViewModelFactoryLambdaRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as HighlightsDialogFragment
                // The scope is built from the activity and the fragment itself, and the key is the
                // key class name, so each fragment instance gets its own view model.
                M2.a0_2.b(viewModelClass, HighlightsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            1 -> {
                // Ids 1 and 2 differ only in calling g or h. Id 1 requires the listener to be an
                // AnimatorListenerAdapter, id 2 accepts any Animator.AnimatorListener. Both allow
                // null and fail if the plugin is not a B9.m_2.
                val plugin = p1 as B9.a_2
                (plugin as B9.m_2).g(first as CameraOptions, second as B9.v_2?, third as AnimatorListenerAdapter?)
            }
            2 -> {
                val plugin = p1 as B9.a_2
                (plugin as B9.m_2).h(first as CameraOptions, second as B9.v_2?, third as Animator.AnimatorListener?)
            }
            3 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as InboxFragment
                M2.a0_2.b(viewModelClass, InboxState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            4 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as CollectionContentsFragment
                M2.a0_2.b(viewModelClass, CollectionContentsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            5 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as GarvaTecFragment
                M2.a0_2.b(viewModelClass, GarvaTecState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            6 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as LibraryEditFragment
                M2.a0_2.b(viewModelClass, LibraryEditState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            7 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as CreateManualFragment
                M2.a0_2.b(viewModelClass, CreateManualState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            8 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as LogbookFragment
                M2.a0_2.b(viewModelClass, LogbookState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            9 -> {
                val stateFactory = p1 as M2.d0_2
                val keyClass = second as Mb.d_2<*>
                val viewModelClass = first as Mb.d_2<*>
                val fragment: Fragment = third as CompareRunMapFragment
                var parent = fragment.parentFragment
                if (parent == null) {
                    // Throws before any search when the fragment has no parent. This also
                    // guarantees topParent is non-null at the final creation.
                    throw M2.m0_2("There is no parent fragment for " + CompareRunMapFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                // The same key, the key class name, is used for every parent lookup and for the
                // final creation, so a view model created at the top is found by later lookups
                // from any child.
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        // Lookups pass no factory and flag 32, and a miss surfaces as M2.m0_2. The
                        // return leaves invoke directly with the first match, starting from the
                        // nearest parent.
                        return M2.a0_2.b(C1_2.Q(viewModelClass), CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                // Climbs to the root of the parent chain. With parents P1 under P2 under P3, the
                // view model is created in P3.
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                // Only here are the state factory and flag 16 passed, so creation happens once,
                // after every parent lookup has missed.
                M2.a0_2.b(C1_2.Q(viewModelClass), CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            10 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as CompareRunsFragment
                M2.a0_2.b(viewModelClass, CompareRunsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            11 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as LogbookItemDetailsFragment
                M2.a0_2.b(viewModelClass, LogbookItemDetailsState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            12 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OverallSummaryFragment
                M2.a0_2.b(viewModelClass, OverallSummaryState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            14 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as PassValueCalculatorFragment
                M2.a0_2.b(viewModelClass, PassValueState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            17 -> {
                val stateFactory = p1 as M2.d0_2
                val keyClass = second as Mb.d_2<*>
                val viewModelClass = first as Mb.d_2<*>
                val fragment: Fragment = third as SkiDayFragment
                // Same parent search as id 9, for RegionMatchState.
                var parent = fragment.parentFragment
                if (parent == null) {
                    throw M2.m0_2("There is no parent fragment for " + SkiDayFragment::class.java.name + " so view model " + C1_2.Q(viewModelClass).name + " could not be found.")
                }
                val key = C1_2.Q(keyClass).name
                // Use the view model of the nearest parent that already has one.
                while (parent != null) {
                    val current: Fragment = parent
                    try {
                        return M2.a0_2.b(C1_2.Q(viewModelClass), RegionMatchState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), current), key, null, 32)
                    } catch (e: M2.m0_2) {
                        parent = current.parentFragment
                    }
                }
                // None found: create it in the topmost parent.
                var topParent = fragment.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                M2.a0_2.b(C1_2.Q(viewModelClass), RegionMatchState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), topParent!!), C1_2.Q(keyClass).name, stateFactory, 16)
            }
            18 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingAuthFragment
                // Unlike id 19, this scope is built from the activity without the fragment, and
                // the key comes from the key factory. Fragments producing the same key therefore
                // share one OnboardingState.
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as ViewModelKeyFactory).invoke() as String, stateFactory, 16)
            }
            19 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingAuthFragment
                // The same fragment type as id 18 also gets its own fragment-scoped
                // OnboardingAuthState, keyed by class name.
                M2.a0_2.b(viewModelClass, OnboardingAuthState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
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
            22 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingLoginFragment
                M2.a0_2.b(viewModelClass, OnboardingLoginState::class.java, M2.n(fragment.requireActivity(), M2.p_2.a(fragment), fragment), C1_2.Q(second as Mb.d_2<*>).name, stateFactory, 16)
            }
            23 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = second as OnboardingMeltaVioFragment
                // Shared OnboardingState, keyed by OnboardingKeyFactory rather than
                // ViewModelKeyFactory as in ids 18 to 21.
                M2.a0_2.b(viewModelClass, OnboardingState::class.java, M2.a_2(fragment.requireActivity(), M2.p_2.a(fragment)), (third as OnboardingKeyFactory).invoke() as String, stateFactory, 16)
            }
            24 -> {
                val stateFactory = p1 as M2.d0_2
                val viewModelClass = C1_2.Q(first as Mb.d_2<*>)
                val fragment: Fragment = third as OnboardingMeltaVioFragment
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
