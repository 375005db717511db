package app.sheets

import android.content.Context
import app.dialogs.DialogItem
import app.ui.util.FocusUtils

/** The buttons sheet ([FocusUtils.showButtonsBottomSheet]) under the name the manage-groups row calls. */
fun showActionSheet(context: Context, vararg items: DialogItem) = FocusUtils.showButtonsBottomSheet(context, *items)
