/*
 * Base for list screens drawn by an Epoxy controller in a RecyclerView. The controller is created
 * on first use and reused for the fragment's lifetime; onViewCreated attaches it to recyclerView,
 * and invalidate requests a model rebuild. When shouldScrollToTopOnChange is true, a
 * ScrollToTopObserver on the adapter scrolls to the top after insertions at position 0. One
 * blocking loading dialog is tracked in currentDialog, which DismissListener clears. onDestroyView
 * unregisters the observer, clears the list and dismisses the dialog.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder
import app.ui.decor.CardGroupSpacingDecoration
import app.ui.decor.GridSpacingDecoration
import app.ui.decor.addDecoration
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import kotlin.jvm.internal.Ref

abstract class BaseGridFragment(
    @LayoutRes layoutRes: Int
) : BaseFragment(layoutRes) {

    abstract fun createController(): MavericksEpoxyController

    abstract val recyclerView: EpoxyRecyclerView?

    private val controllerLazy = lazy {
        createController()
    }

    /** The screen's controller (built on first use by [createController]). */
    val epoxyController: MavericksEpoxyController
        get() = controllerLazy.value

    open val shouldScrollToTopOnChange: Boolean
        get() = false

    /**
     * Set by showDialog, and cleared by DismissListener or onDestroyView.
     */
    var currentDialog: AlertDialog? = null

    private var scrollToTopObserver: RecyclerView.AdapterDataObserver? = null

    /** The app's navigator (the record button and tab navigation), as the list screens name it. */
    val navController: app.deeplink.ScreenNavigator get() = uiCoordinator

    /** The tag the navigator gives this screen (its back-stack entry's id), which the map host keys its entries by. */
    val mapTag: String? get() = tag

    val spacerHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.margin_vert)

    fun setupGridRecyclerView() {
        recyclerView?.run {
            // Span count 1 gives a single column; spacing comes from event_stats_auto_margin and
            // spacerHeight.
            layoutManager = GridLayoutManager(context, 1)
            addDecoration(
                GridSpacingDecoration(
                    this@BaseGridFragment.resources.getDimensionPixelSize(R.dimen.event_stats_auto_margin), spacerHeight
                )
            )
        }
    }

    /**
     * Returns null and shows nothing when the fragment has no context.
     */
    fun showUnavailableDialog() = context?.run {
        AlertDialogBuilder(this).run {
            setTitle(R.string.error_multisession_view_unavailable_title)
            setMessage(R.string.error_multisession_view_unavailable_message)

            create()
        }.show()
    }

    fun showDialog() {
        // A dialog that is still showing is kept, so repeated calls don't stack dialogs. An old
        // one that is no longer showing is dismissed and replaced.
        if (currentDialog?.isShowing == true) {
            return
        }
        context?.run {
            currentDialog?.dismiss()
            AlertDialogBuilder(this).run {
                setView(R.layout.layout_dialog_loading)
                // Not cancelable, so it stays until code dismisses it.
                setCancelable(false)

                create().also { dialog ->
                    dialog.setOnDismissListener(DismissListener(this@BaseGridFragment, dialog))
                    currentDialog = dialog
                }
            }.show()
        }
    }

    fun EpoxyController.addSpacer(
        id: String?
    ) {
        val item = SpacerItem_()
        item.id(id)
        item.height(resources.getDimensionPixelSize(R.dimen.spacer_height))
        add(item)
    }

    override fun onDestroyView() {
        // The controller outlives the view, so the observer, which holds this fragment, must come
        // off its adapter before the view goes.
        scrollToTopObserver?.let { controllerLazy.value.adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        recyclerView?.clear()
        currentDialog?.dismiss()
        currentDialog = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        controllerLazy.value.adapter.run {
            // PREVENT_WHEN_EMPTY holds back restoring the list's saved scroll state until the
            // adapter has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        recyclerView?.run {
            setController(controllerLazy.value)
            addDecoration(CardGroupSpacingDecoration(resources.getDimensionPixelSize(R.dimen.spacing_xsmall)))
        }

        if (shouldScrollToTopOnChange) {
            // Shared with the observer. Example: when restored from saved state with 0 items, the
            // first insertion is skipped, so it doesn't jump to the top. On a fresh start the flag
            // is false and every insertion at 0 scrolls up.
            val skipFirstChange = Ref.BooleanRef()
            skipFirstChange.element = savedInstanceState != null && controllerLazy.value.adapter.itemCount == 0
            val observer = ScrollToTopObserver(skipFirstChange, this@BaseGridFragment)
            scrollToTopObserver = observer
            controllerLazy.value.adapter.registerAdapterDataObserver(observer)
        }
    }

    override fun invalidate() {
        recyclerView?.requestModelBuild()
    }
}
