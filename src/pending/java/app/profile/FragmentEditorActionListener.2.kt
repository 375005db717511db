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
// Parked (session 10) from FragmentEditorActionListener: kinds 4-8 and the else (ResetPasswordFragment), which no file
// constructs (only 0, 2, 3 are built); other kinds now throw.
//import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
//import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
//import com.zalmetix.slopes.ui.account.auth.LoginFragment
//import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
//import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
//import com.zalmetix.slopes.ui.search.GlobalSearchFragment
//            4 -> {
//                val fragment4 = this.target as GlobalSearchFragment
//                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
//                    fragment4.clearSearchFocus()
//                }
//                // Consumes exactly the search action, after focus has been cleared above.
//                actionId == EditorInfo.IME_ACTION_SEARCH
//            }
//            5 -> {
//                val fragment5 = this.target as ChangePasswordFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    fragment5.submit()
//                    true
//                } else {
//                    false
//                }
//            }
//            6 -> {
//                val fragment6 = this.target as ForgotPasswordFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    fragment6.submit()
//                    true
//                } else {
//                    false
//                }
//            }
//            7 -> {
//                val fragment7 = this.target as LoginFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    fragment7.submit()
//                    true
//                } else {
//                    false
//                }
//            }
//            8 -> {
//                val fragment8 = this.target as RegistrationFragment
//                if (actionId == EditorInfo.IME_ACTION_DONE) {
//                    fragment8.submit()
//                    true
//                } else {
//                    false
//                }
//            }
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
