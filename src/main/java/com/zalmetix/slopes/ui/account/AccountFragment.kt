/*
 * Shows the account screen as an Epoxy list that accountFactory builds from AccountViewModel
 * state, and receives billing callbacks as the PurchaseAssistant listener. The fragment registers
 * itself as that listener in onCreateView and removes itself in onPause. The toolbar offers back
 * navigation and a menu whose disconnect item calls the view model. Each redraw runs the base
 * invalidate and then checks state: it sets needsRefresh while seasons are loading, and it
 * finishes the hosting activity once the state's pendingResult() is true. Purchase and text-change
 * callbacks go through requestInvalidate, which clears needsRefresh before redrawing.
 */
package com.zalmetix.slopes.ui.account

import account.AccountViewModelFactory
import android.os.Bundle
import app.account.AccountViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import base.BaseMavericksFragment
import base.simpleController
import purchases.BillingConnectionListener
import purchases.PurchaseHelper
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import dialogs.AccountDialogHelper
import java.util.ArrayList
import javax.inject.Inject
import keyboard.hideKeyboard
import purchases.PurchaseAssistant
import purchases.decoupleListener
import purchases.listener

class AccountFragment  :
    BaseMavericksFragment(R.layout.fragment_recycler_view),
    BillingConnectionListener {
    @Inject lateinit var vmFactory: AccountViewModelFactory
    @Inject lateinit var accountFactory: AccountFactory
    @Inject internal lateinit var dialogHelper: AccountDialogHelper
    @Inject internal lateinit var purchaseAssistant: PurchaseAssistant
    val pendingItems: ArrayList<Any> = ArrayList()
    /**
     * Read by the menu click handler: null or true reports a click as handled, and only false
     * reports it as not handled.
     */
    var pendingResult: Boolean? = null
    /**
     * Set to true by invalidate while seasons are loading and cleared by requestInvalidate, so
     * after a redraw it is true only if seasons are still loading.
     */
    var needsRefresh: Boolean = false
    val viewModel: AccountViewModel by fragmentViewModel()

    /** The form the dialog handlers call (Java sees the property's getter). */
    @JvmName("viewModelOf")
    fun getViewModel(): AccountViewModel = viewModel
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with decoupleListener in onPause; this code registers the listener again only
        // when the view is recreated.
        purchaseAssistant.listener = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
        accountFactory.buildModels(this, state)
    }

    /**
     * The flag is cleared first because invalidate sets it back to true if seasons are still
     * loading.
     */
    override fun requestInvalidate() {
        needsRefresh = false
        invalidate()
    }

    override fun onPause() {
        purchaseAssistant.decoupleListener(this)
        hideKeyboard(activity)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentRecyclerViewBinding?)?.toolbar?.apply {
            title = getString(R.string.action_account)
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationContentDescription(R.string.navigate_back_description)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            inflateMenu(R.menu.menu_account)
            // Reset before the click listener is attached, so a fresh toolbar reports menu clicks
            // as handled.
            pendingResult = null
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_disconnect -> {
                        // A checked item passes a null context; an unchecked one passes the
                        // fragment's context.
                        viewModel.disconnect(item.isChecked, if (item.isChecked) null else requireContext())
                    }
                    else -> {
                    }
                }
                pendingResult != false
            }
        }
    }

    override fun onPurchase(helper: PurchaseHelper) {
        // The result is shown before the redraw, so the list is rebuilt after the purchase outcome
        // is handled.
        showPurchaseResult(helper)
        requestInvalidate()
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            if (state.seasons is Loading<*>) {
                needsRefresh = true
            }
        }

        withState(viewModel) { state ->
            if (state.pendingResult() == true) {
                requireActivity().finish()
            }
        }
    }

    override fun onTextChanged(value: String) {
        requestInvalidate()
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }
}
