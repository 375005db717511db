/*
 * Forwards a dropdown tap to the dialog's view model. The mode picks the list: 0 indexes the
 * dialog's featureTypes and 1 or higher indexes featureOptions. The tapped position selects an
 * entry, which is passed to setState wrapped in a StateReducer.
 */
package app.resort

import android.view.View
import android.widget.AdapterView
import app.state.StateReducer

class ItemClickListener(private val fragment: RenriViaCorrectionDialog, private val mode: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                val list: List<ResortSection> = fragment.featureTypes
                // The position comes straight from the adapter, so featureTypes must list the same
                // items in the same order.
                viewModel.setState(StateReducer(list[position], 15))
            }
            else -> {
                val viewModel = fragment.viewModel
                val list: List<FeatureOption> = fragment.featureOptions
                // Only the option's feature is sent, and it may be null.
                viewModel.setState(StateReducer(list[position].feature, 16))
            }
        }
    }
}
