/*
 * Packs a Mavericks state into a saved-instance Bundle, or resolves a view model for one of many
 * fragments and dialogs, behind a single Function1 whose behavior is chosen by an integer kind.
 * The three untyped constructor values are reinterpreted per kind and cast on each call. A wrong
 * pairing of kind and values therefore fails with ClassCastException only when the function is
 * invoked, not when it is built. Every kind other than 0 calls ViewModelUtils.getViewModel with a
 * state class, a fragment-scoped or activity-scoped context and a string key. Kinds 1 and 23 first
 * search the parent-fragment chain for an existing view model, then create one on the topmost
 * parent. Kind 0 reads annotated state properties by reflection and writes them, together with the
 * view model and state classes and any arguments, under mvrx: prefixed bundle keys.
 */
package app.flow.suspend

import android.os.Bundle
import android.os.Parcelable
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import app.resort.ClassNameProvider
import common.MapSearchChildFragment
import favorites.edit.EditFavoritesState
import java.io.Serializable
import kotlin.reflect.KClass
import app.mapsearch.MapSearchState
import app.meltavio.MeltaVioDialogFragment
import app.meltavio.MeltaVioDialogState
import app.meltavio.RunByRunStatsDialog
import app.meltavio.RunByRunStatsDialogState
import meltavio.StartRecordingSettingsFragment
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingRegistrationState
import app.onboarding.OnboardingStartTrialState
import app.onboarding.OnboardingState
import app.photos.carousel.PhotosCarouselState
import app.places.search.PlacesSearchDialog
import app.places.search.PlacesSearchState
import app.premium.ClaimPassDialog
import app.premium.ClaimPassState
import app.premium.PremiumUpsellDialogFragment
import app.premium.PremiumUpsellState
import app.premium.RedeemCodeDialog
import app.premium.RedeemCodeState
import app.recording.CompleteRecordingDialog
import app.recording.CompleteRecordingState
import app.recording.RecordState
import ui.premium.recording.RecordingMapsTrialUpsellFragment
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingReactivateUpsellFragment
import ui.premium.recording.RecordingReactivateUpsellState
import app.dispatch3.ResortMapsState
import app.resorts.CollectiveState
import app.resorts.ResortsState
import norvavex.NorvavexChartState
import app.core.Strings
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory

/**
 * Each constructor value changes role with kind. For kind 0, target is the view model Class,
 * stateClass is the state Class recorded in the bundle, and payload holds the optional arguments.
 * For kinds 1 and 23, target is the child fragment, stateClass is the view model KClass and
 * payload is the key KClass. For the rest, target is the view model KClass, stateClass is the
 * fragment that supplies the activity and arguments, and payload is either a ClassNameProvider or
 * the key KClass. Nothing is checked at construction; every cast happens inside invoke.
 */
class ViewModelPropertyFactory(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val stateClass: Any?,
    @JvmField val payload: Any?,
) : Function1<Any?, Any?> {
    /**
     * Kind 0 expects a ViewState and returns a Bundle. Every other kind expects a StateFactory and
     * returns a view model. Any kind outside 0..28, negatives included, falls to the else branch
     * and builds the norvavex chart view model.
     */
    override operator fun invoke(state: Any?): Any? {
        // The when is an expression whose branch value is the result, except that kinds 1 and 23
        // can also leave early through a return from inside their search loops.
        return when (this.kind) {
            0 -> {
                // The cast doubles as a smart cast, so state is a MavericksState for the rest of
                // this branch. A non-state argument throws ClassCastException here, before any
                // bundle is written.
                state as MavericksState
                val bundle = Bundle()
                val viewModelClass = this.target as Class<*>
                val stateClass = this.stateClass as Class<*>
                // The runtime class of the state drives the reflection below, apart from the
                // stateClass field, which is only recorded in the bundle; the two can differ when
                // the state is a subclass.
                val stateClass2 = state.javaClass
                // When this returns null, no property is persisted, yet an empty saved-state
                // bundle is still stored further down.
                val annotatedGetComponentFunction = getAnnotatedGetComponentFunction(stateClass2)
                val savedState = Bundle()
                if (annotatedGetComponentFunction != null) {
                    // parameterAnnotations yields one array per parameter in declaration order, so
                    // index is the zero-based position of the state property.
                    for ((index, annotations) in annotatedGetComponentFunction.parameterAnnotations.withIndex()) {
                        // Only parameters carrying BeaconListener are persisted. All others are
                        // skipped and are absent from the saved-state bundle.
                        if (annotations.any { it is BeaconListener }) {
                            // The getter name is built from the one-based position, matching
                            // Kotlin component functions, which count from 1. The parameter at
                            // index 2 is therefore read through the name built from 3.
                            val componentName = Strings.concatIntSuffix(index + 1, "component")
                            // The elvis below binds to the whole try expression. getDeclaredMethod
                            // either returns a method or throws, so only a fallback search that
                            // finds nothing reaches error(), which throws IllegalStateException
                            // naming the missing function.
                            val getComponentMethod = try {
                                stateClass2.getDeclaredMethod(componentName)
                            } catch (exception: NoSuchMethodException) {
                                // Fall back to a declared method whose name starts with the component name and '$'
                                stateClass2.declaredMethods.find { it.name.startsWith("$componentName$") }
                            }
                                ?: error("Unable to find function $componentName in ${stateClass2.javaClass.name}")
                            // Declared methods are found regardless of visibility, so access must
                            // be opened before invoke, or a non-public getter would throw
                            // IllegalAccessException.
                            getComponentMethod.isAccessible = true
                            val value = getComponentMethod.invoke(state)
                            // The bundle key is the zero-based index as text, one less than the
                            // number in the getter name. The value read through the getter built
                            // from 3 is stored under "2".
                            val kString = index.toString()
                            // Parcelable is tested before Serializable, so a value implementing
                            // both is written with putParcelable. A value of any other non-null
                            // type throws, and the whole bundle is abandoned.
                            when {
                                value is Parcelable -> savedState.putParcelable(kString, value)
                                value is Serializable -> savedState.putSerializable(kString, value)
                                // A null value is still written, as a null String, so its key is
                                // present in the saved state even though nothing is stored under
                                // it.
                                value == null -> savedState.putString(kString, null)
                                else -> error("Cannot persist '$kString': Class ${value.javaClass.name} must be null, Serializable, or Parcelable.")
                            }
                        }
                    }
                }
                // The saved-state bundle and both Class objects are always written; Class is
                // Serializable, so putSerializable accepts it.
                bundle.putBundle("mvrx:saved_instance_state", savedState)
                bundle.putSerializable("mvrx:saved_viewmodel_class", viewModelClass)
                bundle.putSerializable("mvrx:saved_state_class", stateClass)
                // Arguments are optional: with a null payload the mvrx:saved_args key is left out
                // entirely. A non-null payload that is neither Parcelable nor Serializable throws,
                // and no bundle is returned.
                if (this.payload != null) {
                    when {
                        this.payload is Parcelable -> bundle.putParcelable(
                            "mvrx:saved_args",
                            this.payload
                        )
                        this.payload is Serializable -> bundle.putSerializable(
                            "mvrx:saved_args",
                            this.payload
                        )
                        else -> error("Args must be parcelable or serializable")
                    }
                }
                bundle
            }
            // Kind 1 resolves a MapSearchState view model from an ancestor of a
            // MapSearchChildFragment. It first looks for an existing instance on each ancestor,
            // nearest first, and creates one on the root ancestor only if none is found.
            1 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val keyClass = this.payload as KClass<*>
                val viewModelClass = this.stateClass as KClass<*>
                val fragment = this.target as MapSearchChildFragment
                // A fragment without a parent has nothing to search or create on, so this throws
                // at once; the topParent!! further down relies on this guard.
                if (fragment.parentFragment == null) {
                    throw ViewModelNotFoundException(
                        "There is no parent fragment for " + MapSearchChildFragment::class.java.name +
                            " so view model " + viewModelClass.java.name + " could not be found."
                    )
                }
                // Walk up the parent fragments until one of them already holds the view model
                var parentFragment = fragment.parentFragment
                // One key, the payload class name, is used for every lookup and for the final
                // creation, so lookup and creation ask for the same entry.
                val key = keyClass.java.name
                // Each pass tries one ancestor. The return leaves invoke as soon as a lookup
                // succeeds, and a ViewModelNotFoundException moves the search to that ancestor's
                // own parent until the chain ends.
                while (parentFragment != null) {
                    try {
                        val javaViewModelClass = viewModelClass.java
                        val activity = fragment.requireActivity()
                        // Lookups pass no state factory and 32 as the last argument, while the
                        // creation below passes the state factory and 16. The arguments always
                        // come from the child fragment, whichever ancestor is the owner.
                        return ViewModelUtils.getViewModel(
                            javaViewModelClass,
                            MapSearchState::class.java,
                            FragmentScopedContext(activity, fragmentArgs(fragment), parentFragment),
                            key,
                            null,
                            32
                        )
                    } catch (exception: ViewModelNotFoundException) {
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // Otherwise create it on the topmost parent fragment
                var topParent = fragment.parentFragment
                // The walk stops at the ancestor whose own parent is null. For a child hosted by
                // B, which sits in A, the search above tries B and then A, and topParent here
                // moves from B to A.
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = fragmentArgs(fragment)
                // By the time this runs, every ancestor up to this root has been tried without a
                // factory, and this is the first call that passes one.
                val context = FragmentScopedContext(activity, args, topParent!!)
                ViewModelUtils.getViewModel(
                    viewModelClass.java,
                    MapSearchState::class.java,
                    context,
                    keyClass.java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 2 takes the view model from the activity rather than the fragment, under
            // OnboardingState. Its key comes from the ClassNameProvider payload, and an invoke
            // result that is not a String throws ClassCastException.
            2 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingAuthFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this and every later branch must run while the fragment has an activity.
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 3 is the fragment-scoped counterpart of kind 2 for the same
            // OnboardingAuthFragment. The fragment itself is the owner, OnboardingAuthState is the
            // state class, and the key is the payload class name.
            3 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingAuthFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingAuthState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 4 uses the activity-scoped onboarding path for OnboardingLocationFragment and
            // has no fragment-scoped counterpart among these kinds.
            4 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingLocationFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 5, the activity-scoped onboarding path for OnboardingLoginFragment, differs
            // from kinds 2 and 4 only in the fragment type that stateClass is cast to.
            5 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingLoginFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 6 pairs with kind 5: the same login fragment type, but the view model is owned
            // by the fragment and typed by OnboardingLoginState.
            6 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingLoginFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingLoginState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 7 is the activity-scoped onboarding path for OnboardingMeltaVioFragment, keyed
            // by the provider's string.
            7 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingMeltaVioFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 8 is the fragment-owned counterpart of kind 7, with OnboardingMeltaVioState as
            // the state class and the payload class name as the key.
            8 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingMeltaVioFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingMeltaVioState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 9 is the activity-scoped onboarding path for OnboardingRegistrationFragment.
            9 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingRegistrationFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 10 pairs with kind 9, owned by the registration fragment and typed by
            // OnboardingRegistrationState.
            10 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingRegistrationFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingRegistrationState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 11 is the activity-scoped onboarding path for OnboardingStartTrialFragment.
            11 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingStartTrialFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kind 12 pairs with kind 11, owned by the start-trial fragment and typed by
            // OnboardingStartTrialState.
            12 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingStartTrialFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingStartTrialState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 13 is the activity-scoped onboarding path for OnboardingWelcomeFragment, with
            // no fragment-scoped counterpart among these kinds.
            13 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as OnboardingWelcomeFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    OnboardingState::class.java,
                    ActivityScopedContext(activity, fragmentArgs(fragment)),
                    (this.payload as ClassNameProvider).invoke() as String,
                    stateFactory,
                    16
                )
            }
            // Kinds 14 to 22, 24 to 28 and the else branch all share one shape. The cast fragment
            // or dialog is the owner, its arguments feed the context, the payload class name is
            // the key, and the state factory is passed for creation; only the fragment type and
            // the state class differ.
            14 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as PhotosCarouselFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    PhotosCarouselState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 15 serves ClaimPassDialog with ClaimPassState. The dialog, read from
            // stateClass, supplies both the activity and the owner.
            15 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as ClaimPassDialog
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    ClaimPassState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 16 serves PremiumUpsellDialogFragment with PremiumUpsellState.
            16 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as PremiumUpsellDialogFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    PremiumUpsellState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 17 serves RedeemCodeDialog with RedeemCodeState.
            17 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as RedeemCodeDialog
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    RedeemCodeState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 18 serves RecordingMapsTrialUpsellFragment with RecordingMapsTrialUpsellState.
            18 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as RecordingMapsTrialUpsellFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    RecordingMapsTrialUpsellState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 19 serves RecordingReactivateUpsellFragment with
            // RecordingReactivateUpsellState.
            19 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as RecordingReactivateUpsellFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    RecordingReactivateUpsellState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 20 serves CompleteRecordingDialog with CompleteRecordingState.
            20 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as CompleteRecordingDialog
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    CompleteRecordingState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 21 serves MeltaVioDialogFragment with MeltaVioDialogState.
            21 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as MeltaVioDialogFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    MeltaVioDialogState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 22 serves RunByRunStatsDialog with RunByRunStatsDialogState.
            22 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as RunByRunStatsDialog
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    RunByRunStatsDialogState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 23 repeats kind 1's search-then-create for StartRecordingSettingsFragment with
            // RecordState. The guard, the nearest-first ancestor search and the creation on the
            // root ancestor behave the same way.
            23 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val keyClass = this.payload as KClass<*>
                val viewModelClass = this.stateClass as KClass<*>
                val fragment = this.target as StartRecordingSettingsFragment
                if (fragment.parentFragment == null) {
                    throw ViewModelNotFoundException(
                        "There is no parent fragment for " + StartRecordingSettingsFragment::class.java.name +
                            " so view model " + viewModelClass.java.name + " could not be found."
                    )
                }
                // Walk up the parent fragments until one of them already holds the view model
                var parentFragment = fragment.parentFragment
                val key = keyClass.java.name
                while (parentFragment != null) {
                    try {
                        val javaViewModelClass = viewModelClass.java
                        val activity = fragment.requireActivity()
                        // As in kind 1, a found instance is returned from invoke directly, which
                        // skips the creation code below.
                        return ViewModelUtils.getViewModel(
                            javaViewModelClass,
                            RecordState::class.java,
                            FragmentScopedContext(activity, fragmentArgs(fragment), parentFragment),
                            key,
                            null,
                            32
                        )
                    } catch (exception: ViewModelNotFoundException) {
                        // Moving to the ancestor's parent ends the loop once the root has been
                        // tried, because the root's parentFragment is null.
                        parentFragment = parentFragment.parentFragment
                    }
                }
                // Otherwise create it on the topmost parent fragment
                var topParent = fragment.parentFragment
                while (topParent?.parentFragment != null) {
                    topParent = topParent.parentFragment
                }
                val activity = fragment.requireActivity()
                val args = fragmentArgs(fragment)
                // The owner is the root ancestor, while the arguments in the context still come
                // from StartRecordingSettingsFragment itself.
                val context = FragmentScopedContext(activity, args, topParent!!)
                ViewModelUtils.getViewModel(
                    viewModelClass.java,
                    RecordState::class.java,
                    context,
                    keyClass.java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 24 serves CollectiveFragment with CollectiveState.
            24 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as CollectiveFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    CollectiveState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 25 serves ResortsFragment with ResortsState.
            25 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as ResortsFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    ResortsState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 26 serves EditFavoritesFragment with EditFavoritesState.
            26 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as EditFavoritesFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    EditFavoritesState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 27 serves ResortMapsFragment with ResortMapsState.
            27 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as ResortMapsFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    ResortMapsState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            // Kind 28 serves PlacesSearchDialog with PlacesSearchState.
            28 -> {
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as PlacesSearchDialog
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    PlacesSearchState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
            else -> {
                // As the catch-all, this branch receives every unlisted kind. Any such instance
                // whose stateClass is not a NorvavexChartFragment fails with ClassCastException at
                // the cast below.
                val stateFactory = state as MavericksStateFactory<*, *>
                val viewModelClass = (this.target as KClass<*>).java
                val fragment = this.stateClass as NorvavexChartFragment
                val activity = fragment.requireActivity()
                ViewModelUtils.getViewModel(
                    viewModelClass,
                    NorvavexChartState::class.java,
                    FragmentScopedContext(activity, fragmentArgs(fragment), fragment),
                    (this.payload as KClass<*>).java.name,
                    stateFactory,
                    16
                )
            }
        }
    }
}
