package com.zalmetix.slopes.ui.library.contents

import app.library2.CollectionContentsState
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import kotlin.reflect.KProperty1

/** The full-screen progress shown while the library syncs and the list is still empty. */
fun EpoxyController.syncingOverlaySection(block: LoadingItem_.() -> Unit) =
    add(LoadingItem_().fullScreen(true).apply(block))

/** One row per item the filter shows, by name. */
fun EpoxyController.renderCollectionCfgCards(state: CollectionContentsState) {
    for (item in state.filteredItems) {
        add(SimpleItem_().id(item.id).title(item.name))
    }
}

/** Runs [action] with [prop]'s value each time it changes, while this view is started. */
fun <S : MavericksState, A> MavericksView.request(viewModel: MavericksViewModel<S>, prop: KProperty1<S, A>, action: suspend (A) -> Unit) =
    viewModel.onEach(prop, action = action)
