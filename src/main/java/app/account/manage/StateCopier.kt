package app.account.manage

import app.cancel.TwoArgFunction
import app.trip.PastTripState

/**
 * Each instance handles one fixed caseId, and that id picks which field of which state type the
 * argument replaces.
 */
class StateCopier(
    private val caseId: Int,
) : TwoArgFunction {
    /**
     * Receiver and argument arrive untyped, so a caller pairing a caseId with the wrong types
     * fails with a ClassCastException at the cast.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? =
        when (caseId) {
            1 -> receiver.asType<EditProfileState>().copy(avatarUpload = argument.asType())
            26 -> receiver.asType<PastTripState>().copy(activityTypeBreakdowns = argument.asType())
            27 -> receiver.asType<PastTripState>().copy(topLocation = argument.asType())
            28 -> receiver.asType<PastTripState>().copy(resorts = argument.asType())
            else -> throw IllegalArgumentException("StateCopier caseId $caseId is not in the build")
        }
}

// Casts an untyped lambda argument to the type the selected case expects.
private inline fun <reified T> Any?.asType(): T = this as T
