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
