// A1_2: static helpers the app's code calls under this merged short name (written from its
// callers): E navigates a fragment's NavController by directions, D by an action id, G pops the
// back stack, F navigates up; J rethrows a fatal error (RxJava's throwIfFatal); r compares two
// values for equality; M makes a GeoJSON point of a coordinate.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.mapbox.geojson.Point
import com.zalmetix.slopes.location.LocationCoordinate2D

object A1_2 {
    /** The fragment's NavController navigates by [directions]. */
    @JvmStatic
    fun E(fragment: Fragment, directions: NavDirections) =
        NavHostFragment.findNavController(fragment).navigate(directions)

    /** The fragment's NavController navigates by the action or destination [resId]. */
    @JvmStatic
    fun D(fragment: Fragment, resId: Int) = NavHostFragment.findNavController(fragment).navigate(resId)

    /** The fragment's NavController pops its back stack. */
    @JvmStatic
    fun G(fragment: Fragment): Boolean = NavHostFragment.findNavController(fragment).popBackStack()

    /** The fragment's NavController navigates up. */
    @JvmStatic
    fun F(fragment: Fragment): Boolean = NavHostFragment.findNavController(fragment).navigateUp()

    /** Rethrows [error] when it is fatal (a VirtualMachineError, ThreadDeath or LinkageError). */
    @JvmStatic
    fun J(error: Throwable) = io.reactivex.exceptions.Exceptions.throwIfFatal(error)

    /** Whether [first] equals [second] (both null counts as equal). */
    @JvmStatic
    fun r(first: Any?, second: Any?): Boolean = first == second

    /** The coordinate as a GeoJSON point (longitude, latitude). */
    @JvmStatic
    fun M(coordinate: LocationCoordinate2D): Point = app.geo.GeoUtils.toPoint(coordinate)
}
