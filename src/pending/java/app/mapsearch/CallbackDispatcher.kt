/*
 * Adapts one target object to several callback interfaces, with the integer kind set at
 * construction deciding which concrete type the target is cast to in accept and test. The
 * permission-result, camera-change and completer methods ignore kind and each assume one fixed
 * target type, so a dispatcher built for one interface should only be called through that
 * interface.
 */
package app.mapsearch

import librarymembers.*
import app.callbacks.ActionDispatcher
import app.flow.suspend.FutureCompletion
import app.health.MultiLambda
import app.map.layers.MapLambdaDispatcher
import app.merch.MerchAction
import app.navigation.FetchFailureCallback
import app.onboarding.OnboardingCallback
import app.onboarding.handleLocationPermissionResult
import app.core3.ResultCallback
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import sc.K_2
import sc.w0_2

/**
 * Shared implementation of several callback interfaces; [kind] selects how [target] is used.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    Ja.d_2<Any?>,
    Ja.f<Any>,
    CameraChangedCoalescedCallback,
    J.j_2<Any?>,
    t.b_2<Map<String, Boolean>> {

    /**
     * Kinds share a target type in groups (for example 15 to 18 all expect MerchAction), and any
     * kind not listed, such as 1 or 3, falls through to FetchFailureCallback; a kind paired with a
     * target of another type fails the cast at runtime.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as MapLambdaDispatcher).invoke(o)
            2 -> (target as SearchLambda).invoke(o)
            4 -> (target as SearchCallback).invoke(o)
            5 -> (target as SearchResultLambda).invoke(o)
            8 -> (target as FallbackDetector).invoke(o)
            10, 24 -> (target as MultiLambda).invoke(o)
            11, 27 -> (target as ActionDispatcher).invoke(o)
            15, 16, 17, 18 -> (target as MerchAction).invoke(o)
            21, 22, 23 -> (target as OnboardingCallback).invoke(o)
            else -> (target as FetchFailureCallback).invoke(o)
        }
    }

    /**
     * The permission map passed in is not read; the handler works from the fragment and its view
     * model instead.
     */
    override fun b(result: Map<String, Boolean>) {
        val fragment = target as OnboardingLocationFragment
        handleLocationPermissionResult(fragment, fragment.viewModel)
    }

    /**
     * Hands a FutureCompletion built from the completer and the same target back to that target,
     * then returns a fixed label string rather than a computed value.
     */
    override fun e(completer: J.i_2<Any?>): Any? {
        val deferred: w0_2 = target as K_2<*>
        deferred.B(FutureCompletion(4, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun run(coalesced: CameraChangedCoalesced) {
        val cameraListener = target as F9.g
        val cameraState = coalesced.cameraState
        cameraListener.a(cameraState)
    }

    /**
     * Only kind 7 uses ResultCallback; every other kind casts the target to MapLambdaDispatcher,
     * and either result must be a Boolean or the cast fails.
     */
    override fun test(o: Any): Boolean = when (kind) {
        7 -> (target as ResultCallback).invoke(o) as Boolean
        else -> (target as MapLambdaDispatcher).invoke(o) as Boolean
    }
}
