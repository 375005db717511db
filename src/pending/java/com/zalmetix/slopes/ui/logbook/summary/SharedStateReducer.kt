/*
 * A single function object turns one input into one output, and which conversion it does is chosen
 * by the integer id fixed at construction. Each call casts the argument to the type its branch
 * expects. It then returns a modified copy of an immutable state, a derived value, or Unit after
 * changing the argument in place. Passing an argument of the wrong type for the id throws
 * ClassCastException.
 */
package com.zalmetix.slopes.ui.logbook.summary

import librarymembers.*
import C2.u0_2
import C2.v0_2
import android.view.View
import app.account.auth.LoginState
import app.account.auth.RegistrationState
import app.account.auth.ResetPasswordState
import app.account.auth.SetAvatarState
import chips.Chip
import com.zalmetix.slopes.vo.FamilyResponse
import com.google.android.material.card.MaterialCardView
import com.melvinia.beacon.internal.domain.model.BeaconChatStartedEvent
import com.melvinia.beacon.internal.domain.model.BeaconEmailSentEvent
import db.Friend
import app.family.ManageFamilyState
import app.settings.GarminSettingsState
import app.settings.IkonSettingsState
import app.settings.Insta360SettingsState
import store.UploadFailed
import store.UploadFinished
import store.UploadStatus

/**
 * The id never changes after construction, so every call on one instance runs the same branch of
 * invoke.
 */
class SharedStateReducer(val id: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // This value is read once and reused by branch 16 and the fallback branch.
        val uninitialized = v0_2.b
        return when (id) {
            0 -> (o as SummaryState).copy(exportResult = v0_2.b)
            // Merges the friend lists of all activities, keeping the first friend per id
            1 -> (o as Array<*>)
                .map { it as List<Friend> }
                .flatten()
                .distinctBy { it.id }
            2 -> (o as SummaryState).copy(friends = u0_2(SummaryFriends(emptyList(), false)))
            3 -> {
                // The throwable is passed on with a fixed message, and the branch returns Unit
                // because it has no value to give back.
                he.d_2.a.d(o as Throwable, "Failed to save friends")
                Unit
            }
            4 -> BeaconChatStartedEvent.a(o as Kc.h_2)
            5 -> BeaconEmailSentEvent.a(o as Kc.h_2)
            // Branches 6, 8, 12, 17 and 20 all store the same number in field b, and 7 and 11
            // store another; each changes the argument in place and returns Unit.
            6 -> {
                (o as h5.e_2).b = 2131101315
                Unit
            }
            7 -> {
                (o as h5.e_2).b = 2131099838
                Unit
            }
            8 -> {
                (o as h5.e_2).b = 2131101315
                Unit
            }
            // Branches 9 and 10 only flip isLoading and keep every other field of the login state.
            9 -> (o as LoginState).copy(isLoading = true)
            10 -> (o as LoginState).copy(isLoading = false)
            11 -> {
                (o as h5.e_2).b = 2131099838
                Unit
            }
            12 -> {
                (o as h5.e_2).b = 2131101315
                Unit
            }
            13 -> (o as RegistrationState).copy(registerResult = v0_2.b)
            14 -> (o as RegistrationState).copy(showPasswordHint = false)
            15 -> (o as RegistrationState).copy(isLoading = true)
            16 -> {
                o as ResetPasswordState
                // The incoming state is only cast, not read, so the result is a fresh state with
                // both text fields empty.
                ResetPasswordState(uninitialized, "", "", uninitialized)
            }
            17 -> {
                (o as h5.e_2).b = 2131101315
                Unit
            }
            18 -> (o as SetAvatarState).copy(uploadResult = v0_2.b)
            19 -> {
                val status = o as UploadStatus
                // This is true only for the two final outcomes; any other UploadStatus gives
                // false.
                status is UploadFinished || status is UploadFailed
            }
            20 -> {
                (o as h5.e_2).b = 2131101315
                Unit
            }
            21 -> (o as Chip).text
            // This is true for VISIBLE and INVISIBLE cards, and false only for GONE.
            22 -> (o as MaterialCardView).visibility != View.GONE
            23 -> {
                // One reset value is shared by all four result fields.
                val reset = v0_2.b
                (o as ManageFamilyState).copy(
                    familyResult = reset,
                    inviteResult = reset,
                    removeResult = reset,
                    leaveResult = reset,
                )
            }
            24 -> {
                // The cast is the only check: any FamilyResponse yields true, and any other type
                // throws.
                o as FamilyResponse
                true
            }
            // Capitalizes the first letter of a word
            25 -> (o as String).replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            26 -> {
                val reset = v0_2.b
                (o as GarminSettingsState).copy(
                    connectResult = reset,
                    errorMessage = null,
                    isConnecting = false,
                    disconnectResult = reset,
                )
            }
            // Branch 27 clears every link flag, while 28 sets only showLinkSuccess.
            27 -> (o as IkonSettingsState).copy(
                isLinking = false,
                isUnlinking = false,
                linkResult = v0_2.b,
                showLinkSuccess = false,
            )
            28 -> (o as IkonSettingsState).copy(showLinkSuccess = true)
            else -> (o as Insta360SettingsState).copy(importResult = uninitialized)
        }
    }
}
