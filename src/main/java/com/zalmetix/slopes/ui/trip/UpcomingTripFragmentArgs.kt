/*
 * Converts the upcoming-trip screen's single required trip id between a typed value and either a
 * navigation Bundle or a SavedStateHandle. Both writers store it under the key "tripId", and both
 * companion readers read that same key back, so the key must stay identical on every side. Each
 * reader throws IllegalArgumentException when the key is missing or holds null.
 */
package com.zalmetix.slopes.ui.trip

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class UpcomingTripFragmentArgs(
    val tripId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tripId", this.tripId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpcomingTripFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(UpcomingTripFragmentArgs::class.java.getClassLoader())
            var tmpTripId : String?
            if (bundle.containsKey("tripId")) {
                tmpTripId = bundle.getString("tripId")
                // A key that is present but holds null is rejected, as is a missing key, because
                // tripId is non-null.
                if (tmpTripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return UpcomingTripFragmentArgs(
                    tripId = tmpTripId
                    )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UpcomingTripFragmentArgs {
            var tmpTripId : String?
            if (savedStateHandle.contains("tripId")) {
                // The handle's value is untyped, so only the null check below guards the result.
                tmpTripId = savedStateHandle["tripId"]
                if (tmpTripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return UpcomingTripFragmentArgs(
                    tripId = tmpTripId
                    )
        }
    }
}
