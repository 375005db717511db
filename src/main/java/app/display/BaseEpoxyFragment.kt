/*
 * Fragment base for Epoxy-rendered screens, parallel to the bottom sheet base. A lazily built
 * controller is attached to the subclass's recycler view with card-group spacing after the view is
 * created, and invalidate requests a model rebuild. It also keeps at most one loading dialog in
 * the dialog field. showDialog leaves an open dialog in place, and onDestroyView dismisses it,
 * unregisters the optional adapter observer and clears the recycler.
 */
package app.display

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.epoxy.carousel.StatCardSpacingDecoration
import app.epoxy.carousel.CardGroupSpacingDecoration
import app.ui.applyItemDecoration

abstract class BaseEpoxyFragment(@LayoutRes layoutResId: Int) : BaseFragment(layoutResId) {

    /**
     * Holds the current loading dialog. Its dismiss listener resets this to null, so a non-null
     * value normally means it is still open.
     */
    var dialog: AlertDialog? = null

    private val controller: MavericksEpoxyController by lazy { createController() }

    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    abstract fun createController(): MavericksEpoxyController

    fun getDefaultSpacing() = resources.getDimensionPixelSize(R.dimen.default_spacing)
    open fun isAdapterObserverEnabled(): Boolean = false

    abstract fun getRecyclerView(): EpoxyRecyclerView?

    fun setupGridLayout() {
        getRecyclerView()?.apply {
            layoutManager = GridLayoutManager(context, 1)
            applyItemDecoration(StatCardSpacingDecoration(
                this@BaseEpoxyFragment.resources.getDimensionPixelSize(R.dimen.stat_card_item_width),
                getDefaultSpacing()
            ))
        }
    }

    /**
     * Returns null when the fragment has no context, and otherwise Unit after showing the generic
     * error dialog.
     */
    fun showErrorDialog(): Unit? {
        return context?.let {
            MaterialAlertDialogBuilder(it).apply {
                setTitle(R.string.generic_error_title)
                setMessage(R.string.generic_error_message)
            }.create().show()
        }
    }

    fun showDialog() {
        // A dialog that is already showing is left as is, so repeated calls still show only one
        // loading dialog.
        if (dialog != null && dialog!!.isShowing) { return }
        context?.let {
            dialog?.dismiss()
            dialog = MaterialAlertDialogBuilder(it).apply {
                setView(R.layout.dialog_loading)
            }.create()
                .apply { setOnDismissListener { dialog = null } }
                .apply { show() }
        }
    }

    /**
     * The text becomes the model id, so each spacer added in one model build needs a distinct
     * text.
     */
    fun EpoxyController.addSectionSpacer(text: String) {
        add(
            SpacerItem_()
                .id(text)
                .height(resources.getDimensionPixelSize(R.dimen.default_section_spacing_height))
        )
    }

    override fun invalidate() {
        getRecyclerView()?.requestModelBuild()
    }

    override fun onDestroyView() {
        getRecyclerView()?.clear()
        adapterObserver?.let { controller.adapter.unregisterAdapterDataObserver(it) }
        adapterObserver = null
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.let {
            it.setController(controller)
            it.applyItemDecoration(CardGroupSpacingDecoration(it.resources.getDimensionPixelSize(R.dimen.spacing_between_card_groups)))
        }
        if (isAdapterObserverEnabled()) {
            controller.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Defer to the next loop iteration so the rebuild does not run inside the current one
                    Handler(Looper.getMainLooper()).post {
                        invalidate()
                    }
                }
            }.also { adapterObserver = it })
        }
    }

}
