// Parked from FragmentEditorActionListener: kind 1 (OnboardingAuthFragment, via AuthAction), which no file constructs (only 0, 2, 3 are built); it now falls to else.
//import app.onboarding.AuthAction
//import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
//            1 -> {
//                val fragment = this.target as OnboardingAuthFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    // Done does not submit directly here. It goes through the age-signal check,
//                    // wrapped in AuthAction with kind 1.
//                    fragment.ageSignalsCoordinator.checkAgeSignals(AuthAction(fragment, 1))
//                    true
//                } else {
//                    false
//                }
//            }
// Parked (session 10) from FragmentEditorActionListener: the else (ResetPasswordFragment), held back
// while kind 1 waits so that unknown kinds still throw. Kinds 4-8 are in FragmentEditorActionListener.kt.
//import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
//            else -> {
//                // else catches every kind outside 0..8, so any unlisted kind is treated as a
//                // ResetPasswordFragment target.
//                val fragment9 = this.target as ResetPasswordFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    fragment9.submit()
//                    true
//                } else {
//                    false
//                }
//            }
