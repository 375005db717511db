package app.dispatch

import app.db.ActivityAdapters
import app.library.edit.SetStateUpdate
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment

// The rest of EpoxyItemHandler.kt: kinds 1 and 2, which no file builds (InboxFragment builds 0).
// Verbatim; each goes back into the `when` once a caller builds it. Kind 1 needs
// ActivityAdapters.swipeEnabled/onSwiped and LibraryRowItem_.itemId, kind 2 a tag on
// SquareImageTwoLineItem_ and a SetStateUpdate the favorites view model's setState takes (its
// screen swipes through swipe.FavoriteSwipeHandler). Kind 3's isSwipeEnabled stands in A.
// ---- 1
//             1 -> {
//                 val row = model as CardWrapperGroupModel?
//                 var id: String? = null
//                 if (row != null) {
//                     val child = row.wrappedModel
//                     if (child is LibraryRowItem_) {
//                         id = child.itemId
//                     }
//                 }
//                 // A library row can swipe only if it wraps a LibraryRowItem_ with a non-null id,
//                 // and the adapters then make the final decision.
//                 return if (id != null) {
//                     val adapters = this.context as ActivityAdapters
//                     adapters.swipeEnabled()
//                 } else false
//             }
// ---- 2
//             2 -> {
//                 // There is no null check here, so a null or differently typed model throws.
//                 return (model as SquareImageTwoLineItem_).tag == "favorite"
//             }
// ---- 1
//             1 -> {
//                 val row2 = row as CardWrapperGroupModel?
//                 var itemId: String? = null
//                 if (row2 != null) {
//                     val idObj = row2.wrappedModel
//                     if (idObj is LibraryRowItem_) {
//                         itemId = idObj.itemId
//                     }
//                 }
//                 if (itemId != null) {
//                     val adapters = this.context as ActivityAdapters
//                     adapters.onSwiped(itemId)
//                 }
//             }
// ---- 2
//             2 -> {
//                 val item = row as SquareImageTwoLineItem_
//                 val editFavoritesFragment = this.context as EditFavoritesFragment
//                 val viewModel = editFavoritesFragment.viewModel
//                 val modelId = item.modelId()
//                 // The swiped favorite is identified by its model id, not by its adapter position.
//                 viewModel.setState(SetStateUpdate(modelId, 25))
//             }
