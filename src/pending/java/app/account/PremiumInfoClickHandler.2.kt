package app.account
// Parked (session 10): PremiumInfoClickHandler branch 3 (no file builds it; PremiumInfoFragment.showUpdatedSlopesState
// has no file). Branch 2 is in the build (the manage-family row opens the family screen).
//             3 -> withState(fragment.viewModel, fragment::showUpdatedSlopesState)
