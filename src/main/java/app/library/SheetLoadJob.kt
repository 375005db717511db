package app.library

import librarymembers.*
import kotlinx.coroutines.launch

/** Callback that puts the item [itemId] into the chosen collections. */
internal fun BottomSheetController.launchCollectionIds(itemId: String): (Set<String>) -> Unit = { collectionIds ->
    val model = viewModel
    model.g().launch {
        // Each call starts its own coroutine, so the callback returns before the collections are
        // written.
        model.repository.setCollections(itemId, collectionIds)
    }
}

/** Callback that renames the item [itemId]. */
internal fun BottomSheetController.launchName(itemId: String): (String) -> Unit = { name ->
    val model = viewModel
    model.g().launch {
        model.repository.rename(name, itemId)
    }
}
