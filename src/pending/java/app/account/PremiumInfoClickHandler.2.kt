package app.account
// Parked (session 10): PremiumInfoClickHandler branches 2 and 3 (no file builds them; navigateTo and
// PremiumInfoFragment.showUpdatedSlopesState have no file); their import: app.deeplink.navigateTo
//             2 -> navigateTo(R.id.actionOpenManageSubscription, fragment)
//             3 -> withState(fragment.viewModel, fragment::showUpdatedSlopesState)
