@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.share

import androidx.fragment.app.Fragment
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import app.flow.suspend.StateFactory
import app.flow.suspend.ViewModelUtils
import app.sharecard.ShareCardBaseFragment
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosViewState
import account.TermsDialogFragment
import account.TermsState
import kotlin.reflect.KClass
import app.settings.SlopesBackupSettingsState
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment

// Creates the view model for one fragment type; `kind` selects the fragment and its state class.
class FragmentViewModelFactory(val viewModelClass: KClass<*>, val fragment: Fragment, val factoryClass: KClass<*>, val kind: Int) : (StateFactory) -> Any? {

    /**
     * Share-card fragments always use kind 1, so this constructor fixes the kind and only takes
     * the fragment and the two classes.
     */
    constructor(fragment: ShareCardBaseFragment, viewModelClass: KClass<*>, factoryClass: KClass<*>) : this(viewModelClass, fragment, factoryClass, 1)

    /**
     * Each branch casts the fragment to the type that kind implies and pairs it with that screen's
     * state class. A kind that does not match the fragment passed in fails with ClassCastException
     * at the cast.
     */
    override fun invoke(stateFactory: StateFactory): Any? {
        return when (kind) {
            0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 26, 27, 28 -> throw IllegalArgumentException("FragmentViewModelFactory kind ${kind} waits in FragmentViewModelFactory.2.kt")
            3 -> {
                val owner = fragment as SosDialogFragment<*>
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SosViewState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            24 -> {
                val owner = fragment as TermsDialogFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    TermsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
            else -> {
                // The fallback cast means an unexpected kind surfaces as a ClassCastException here
                // rather than as an explicit error about the kind value.
                val owner = fragment as SlopesBackupSettingsFragment
                LazyStoreHolder.create(
                    viewModelClass.java,
                    SlopesBackupSettingsState::class.java,
                    FragmentViewModelContext(owner.requireActivity(), ViewModelUtils.resolveOwner(owner), owner),
                    factoryClass.java.name,
                    stateFactory
                )
            }
        }
    }
}
