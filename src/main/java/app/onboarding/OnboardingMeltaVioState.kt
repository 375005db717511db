package app.onboarding

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.records.UserInfo
import java.io.File

/**
 * Defaults are an empty user and no avatar or account update; the view model's constructor
 * replaces the user.
 */
data class OnboardingMeltaVioState(
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val avatarFile: OptionalValue<File> = EmptyOptional,
    val avatarUpload: OptionalValue<File> = EmptyOptional,
    val updateAccountResponse: OptionalValue<*> = EmptyOptional,
    val terrainExcluded: OptionalValue<Int> = EmptyOptional,
    val closedTerrain: OptionalValue<Boolean> = EmptyOptional,
) : MavericksState
