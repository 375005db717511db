/*
 * Builds the account settings menu as an Epoxy list from the view model state. Each row navigates
 * to a sub-screen through a generated direction, opens a logout confirmation, or shows the app
 * version. Only isAdmin from the state changes which rows appear, and the rest are fixed.
 */
package com.zalmetix.slopes.ui.account.manage

import account.ui.ManageAccountViewModel
import app.account.manage.AccountStateHolder
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import app.ui.base.StateHolder
import app.ui.base.UiUtilsKt
import app.ui.base.screenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.BuildConfig
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject

class ManageAccountFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject
    internal lateinit var vmFactory: AccountStateHolder

    /**
     * Passed to screenController, whose builder receives its state. The logout dialog also calls
     * it.
     */
    private val viewModel: ManageAccountViewModel by fragmentViewModel()

    private val stateHolder: StateHolder = StateHolder(false)

    /**
     * Returns the one holder created with false, so every read sees the same object.
     */
    override val bottomNavState: UiUtilsKt
        get() = stateHolder

    /**
     * Row ids are fixed strings and must stay unique within one build. Admin rows take "1" and
     * "2", so leaving them out for other users does not shift the remaining ids.
     */
    override fun createController(): MavericksEpoxyController {
        return screenController(viewModel) { state ->
            if (state.isAdmin) {
                // Shown only to admins and followed by a spacer that separates the admin entry
                // from the general rows.
                settingsAdminDashboard {
                    id("1")
                    onClick {
                        safeNavigate { ManageAccountFragmentDirections.actionAccountManageToAdminDashboard() }
                    }
                }

                settingsSpacer {
                    id("2")
                }
            }

            // Each navigation row wraps its direction in safeNavigate rather than calling the nav
            // controller directly.
            settingsEditPAction {
                id("3")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToEditAccount() }
                }
            }
            settingsManageEmailAction {
                id("4")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToEditEmail() }

                }
            }
            settingsManagePasswordAction {
                id("5")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToEditPassword() }
                }
            }
            settingsPrivacyPAction {
                id("6")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToPrivacy() }

                }
            }

            settingsManageGroupsAction {
                id("7")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToGroups() }
                }
            }

            settingsAdvancedPAction {
                id("8")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToAdvanced() }

                }
            }

            settingsFriendshipsMenuAction {
                id("9")
                onClick {
                    safeNavigate { ManageAccountFragmentDirections.actionAccountManageToFriendships()
                    }
                }
            }

            settingsSpacer {
                id("10")
            }

            // Logout is confirmed first, and cancel closes the dialog without any other effect.
            // logout is called before the back stack is popped.
            settingsLogoutAction {
                id("11")
                onClick {
                    AlertDialog.Builder(requireContext())
                        .setTitle("Log out")
                        .setMessage("Are you sure you want to log out?")
                        .setPositiveButton("Logout") { _, _ ->
                            viewModel.logout()
                            // The signed-out account tab comes back (as the other logout handler,
                            // DialogClickListener kind 13, pops this screen).
                            findNavController().popBackStack()
                        }
                        .setNegativeButton("Cancel") { _, _ -> }
                        .show()
                }
            }

            val appVersion = BuildConfig.VERSION_NAME
            val buildType = BuildConfig.BUILD_TYPE

            // Debug builds append the build type. A VERSION_NAME v with BUILD_TYPE debug reads
            // "Version: v-debug", while other builds show "Version: v".
            val versionString =
                if (BuildConfig.DEBUG) "Version: $appVersion-$buildType" else "Version: $appVersion"

            // Informational only: the row has no click handler.
            settingsInformationAction {
                id("12")
                text(versionString)
            }
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View?
        get() = recyclerView

    /**
     * The title comes from string resources, while the logout dialog texts above are literals.
     */
    override fun getToolbarTitle(): String = getString(R.string.action_account)
}
