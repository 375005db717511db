/*
 * Handles clicks on onboarding controls, with the behaviour chosen by kind: 0 imports an avatar, 1
 * enables location sharing and alerts, and any other value starts onboarding navigation. In kinds
 * 0 and 1, logged-out users first get a permission dialog whose accept button runs
 * importSlopesAvatar.
 */
package app.onboarding

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment

class OnboardingClickListener2(val fragment: OnboardingMeltaVioFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(OnboardingUtils) {

                    if (!fragment.userStore.isLoggedIn) {
                        fragment.showPermissionDialog(R.string.onboarding_photos_permission_alert_message) { fragment.importSlopesAvatar() }
                    } else {
                        PopupMenu(view.context, view).run {
                            val stringImportSlopesAvatar = fragment.getString(R.string.onboarding_nearby_menu_import_avatar)
                            // Both items share id 0, so the listener below tells them apart by
                            // comparing the title with the same strings added here.
                            menu.add(0, 0, 0, stringImportSlopesAvatar)
                            val stringImportFacebookAvatar = fragment.getString(R.string.onboarding_nearby_menu_import_facebook)
                            menu.add(0, 0, 0, stringImportFacebookAvatar)

                            setOnMenuItemClickListener { item ->
                                when (item.title) {
                                    stringImportSlopesAvatar -> fragment.importSlopesAvatar()
                                    stringImportFacebookAvatar -> fragment.importFacebookAvatar()
                                }
                                // Returning true marks the click as handled for any item, matched
                                // or not.
                                true
                            }
                            show()
                        }
                    }

                    return
                }
            }
            1 -> {
                with(OnboardingUtils) {

                    val context = fragment.context
                    // With no context, as when the fragment is detached, the click does nothing.
                    if (context != null) {
                        if (!fragment.userStore.isLoggedIn) {
                            fragment.showPermissionDialog(R.string.onboarding_nearby_permission_alert_message) { fragment.importSlopesAvatar() }
                        } else {
                            fragment.beaconPlugin.setShareLocation(true)
                            fragment.beaconPlugin.sendLocation()
                            val beaconPlugin = fragment.beaconPlugin
                            // Kind 0 of this observer takes the alert prompt's Boolean: a grant
                            // launches photoPickerLauncher with the notification permission, and a
                            // refusal calls launchOnboarding directly.
                            val onCompleteListener = OnboardingStateObserver2(fragment, 0)
                            beaconPlugin.promptForAlerts(context, onCompleteListener)
                        }
                        return
                    }
                    return
                }
            }
            else -> {
                with(OnboardingUtils) {
                    // This path skips the login and permission checks and starts collecting
                    // onboarding state.
                    fragment.launchOnboarding(fragment.onboardingViewModel)
                    return
                }
            }
        }
    }
}
