// The onboarding profile-picture view model under the name the background task imports from package onboarding.
package onboarding

import repository.UserRepositoryImpl

typealias UploadAction = app.onboarding.OnboardingMeltaVioViewModel

/** The account calls the avatar upload runs through. */
val UploadAction.userRepository: UserRepositoryImpl get() = accountFacade
